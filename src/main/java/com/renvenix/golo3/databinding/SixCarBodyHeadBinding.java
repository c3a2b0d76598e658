/*
 * Data-binding class for the six_car_body_head layout that gives typed access to its root
 * LinearLayout and eight child views. The static table maps each child view id to a slot from 1 to
 * 8, and slot 0 is the root. The constructor fills the final fields from those slots, and
 * setRootTag links the root view to this binding. The layout declares no variables, so
 * invalidateAll and executeBindings only set and clear a single dirty flag. Instances come from
 * the inflate methods or from bind, which first checks the root view's tag.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

public class SixCarBodyHeadBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers set the indexes used in the constructor; for example, dashboard_bg maps to
        // 3, so dashboardBg is read from bindings[3].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.map_head, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.map_click, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.dashboard_bg, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.switch_type, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.img_gif, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.top_one_layout, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.top_two_layout, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.top_three_layout, 8);
    }
    public final android.widget.LinearLayout dashboardBg;
    public final android.widget.ImageView imgGif;
    public final android.widget.RelativeLayout mapClick;
    public final android.widget.RelativeLayout mapHead;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView switchType;
    public final android.widget.LinearLayout topOneLayout;
    public final android.widget.LinearLayout topThreeLayout;
    public final android.widget.LinearLayout topTwoLayout;

    public SixCarBodyHeadBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots cover the root in slot 0 plus the eight mapped children.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.dashboardBg = (android.widget.LinearLayout) bindings[3];
        this.imgGif = (android.widget.ImageView) bindings[5];
        this.mapClick = (android.widget.RelativeLayout) bindings[2];
        this.mapHead = (android.widget.RelativeLayout) bindings[1];
        // Only the root is a private field; it has its tag cleared because that tag was used to
        // locate it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchType = (android.widget.ImageView) bindings[4];
        this.topOneLayout = (android.widget.LinearLayout) bindings[6];
        this.topThreeLayout = (android.widget.LinearLayout) bindings[8];
        this.topTwoLayout = (android.widget.LinearLayout) bindings[7];
        setRootTag(root);
        // Starts with the flag set so the first frame triggers a rebind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag that forces a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Reports pending work until executeBindings has cleared the flag.
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so this returns false for every id.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag is read and cleared under the same lock that invalidateAll uses, so an
            // invalidation that arrives during the pass schedules another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    public static SixCarBodyHeadBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixCarBodyHeadBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil builds this binding from the layout id and attaches it to root when
        // attachToRoot is true.
        return android.databinding.DataBindingUtil.<SixCarBodyHeadBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_car_body_head, root, attachToRoot, bindingComponent);
    }
    public static SixCarBodyHeadBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixCarBodyHeadBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's layout_ attributes are not turned into
        // layout params, so the caller must set them when adding the view.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_car_body_head, null, false), bindingComponent);
    }
    public static SixCarBodyHeadBinding bind(android.view.View view) {
        // Binds a view that has already been inflated, using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixCarBodyHeadBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from this same layout carries this tag; any other view throws, and
        // the message includes the tag it actually had.
        if (!"layout/six_car_body_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixCarBodyHeadBinding(bindingComponent, view);
    }
}
