/*
 * Binds layout bottom_share_menu: a root LinearLayout holding four LinearLayout entries and one
 * RelativeLayout, rlSharwindowCancle, all exposed as final fields. Lookup runs through a static
 * id-to-slot table, and the constructor casts each slot to its field type. The bind factory
 * refuses a root that lacks this layout's tag. No variables or observed fields are declared, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one dirty word
 * under the object lock.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout bottom_share_menu.
 */
public class BottomShareMenuBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five ids take slots 1 to 5 after the root's slot 0, which is why mapBindings is asked
        // for 6 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.ll_trip_share_friend, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.ll_trip_share_wechat, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.ll_trip_share_qq, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.ll_trip_share_qnze, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.rl_sharwindow_cancle, 5);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout llTripShareFriend;
    public final android.widget.LinearLayout llTripShareWechat;
    public final android.widget.LinearLayout llTripShareQq;
    public final android.widget.LinearLayout llTripShareQnze;
    public final android.widget.RelativeLayout rlSharwindowCancle;

    public BottomShareMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 6 must equal the highest slot plus one; a smaller size would leave slot 5 out of the
        // array.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.llTripShareFriend = (android.widget.LinearLayout) bindings[1];
        this.llTripShareWechat = (android.widget.LinearLayout) bindings[2];
        this.llTripShareQq = (android.widget.LinearLayout) bindings[3];
        this.llTripShareQnze = (android.widget.LinearLayout) bindings[4];
        // The only RelativeLayout among the fields; the cast fails if the layout's view with this
        // id has another type.
        this.rlSharwindowCancle = (android.widget.RelativeLayout) bindings[5];
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Takes the lock so it reads the same word that executeBindings resets, giving true
            // until that reset.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No fields are observed, since the base was given a count of 0, so every change report is
     * ignored with false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static BottomShareMenuBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Three-argument form: it uses the default component, then DataBindingUtil inflates into
        // root and attaches only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BottomShareMenuBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<BottomShareMenuBinding>inflate(inflater, com.renvenix.golo3.R.layout.bottom_share_menu, root, attachToRoot, bindingComponent);
    }
    public static BottomShareMenuBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BottomShareMenuBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind verifies the tag before the constructor runs.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.bottom_share_menu, null, false), bindingComponent);
    }
    public static BottomShareMenuBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BottomShareMenuBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/bottom_share_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BottomShareMenuBinding(bindingComponent, view);
    }
}
