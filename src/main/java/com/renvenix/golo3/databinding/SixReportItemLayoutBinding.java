/*
 * Binds the six_report_item_layout row: a LinearLayout root with a reportNoChoose TextView and a
 * RelativeLayout holding two ImageViews and two TextViews. The constructor maps the six id'd views
 * and the root in one mapBindings call. The layout has no variables, so a pass only consumes the
 * dirty bit. Besides its own inflate and bind entry points, it is created as the included child of
 * SixReportLayoutBinding. That parent invalidates it, reads its pending state and runs its
 * bindings inside its own pass.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_report_item_layout.
 */
public class SixReportItemLayoutBinding extends android.databinding.ViewDataBinding  {

    /**
     * No nested includes, so this binding never holds child bindings of its own.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Assigns slots 1 to 6 in the order the constructor casts them: report_no_choose, then the
        // layout and its four children.
        sViewsWithIds.put(com.renvenix.golo3.R.id.report_no_choose, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.rl_report_layout, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.img_report_type, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.img_report_check, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_report_name, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_report_time, 6);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView reportNoChoose;
    public final android.widget.RelativeLayout rlReportLayout;
    public final android.widget.ImageView imgReportType;
    public final android.widget.ImageView imgReportCheck;
    public final android.widget.TextView txtReportName;
    public final android.widget.TextView txtReportTime;

    public SixReportItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, one for the root and one per id above. mapBindings walks the whole tree
        // under root to fill them.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared after mapping, so bind() on it afterwards fails the tag
        // check.
        this.mboundView0.setTag(null);
        this.reportNoChoose = (android.widget.TextView) bindings[1];
        this.rlReportLayout = (android.widget.RelativeLayout) bindings[2];
        this.imgReportType = (android.widget.ImageView) bindings[3];
        this.imgReportCheck = (android.widget.ImageView) bindings[4];
        this.txtReportName = (android.widget.TextView) bindings[5];
        this.txtReportTime = (android.widget.TextView) bindings[6];
        // Marks the root as belonging to this binding so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit. The parent's invalidateAll reaches this method too, so the
                // bit is also set whenever the parent is invalidated.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so every id is refused with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag under the lock is all the pass does. When included, this runs
            // through the parent's executeBindingsOn call.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixReportItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixReportItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Passes the parent so layout params resolve against it, attaching only when attachToRoot
        // is true.
        return android.databinding.DataBindingUtil.<SixReportItemLayoutBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_report_item_layout, root, attachToRoot, bindingComponent);
    }
    public static SixReportItemLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixReportItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent, then binds through the tag-checked path below.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_report_item_layout, null, false), bindingComponent);
    }
    public static SixReportItemLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixReportItemLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's root tag, for example a row that was
        // already bound.
        if (!"layout/six_report_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixReportItemLayoutBinding(bindingComponent, view);
    }
}
