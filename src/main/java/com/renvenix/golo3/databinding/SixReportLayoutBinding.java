/*
 * Binds six_report_layout, whose LinearLayout root holds topLayout, which in turn includes
 * six_report_item_layout. The constructor maps the root and topLayout by their binding tags and
 * receives the included row as a ready SixReportItemLayoutBinding. The parent then ties the row's
 * lifecycle to its own: invalidateAll also invalidates the child, and hasPendingBindings is true
 * if either one is dirty. Each pass ends by running the child's bindings through
 * executeBindingsOn.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_report_layout.
 */
public class SixReportLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots in total: the root, topLayout and the included child binding.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        // Says the view in slot 1, topLayout, contains an include of six_report_item_layout whose
        // binding goes to slot 2.
        sIncludes.setIncludes(1, new String[] {"six_report_item_layout"}, new int[] {2}, new int[] {com.renvenix.golo3.R.layout.six_report_item_layout});
        // Null because no view is located by id. topLayout is found by its binding tag instead.
        sViewsWithIds = null;
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout topLayout;
    public final SixReportItemLayoutBinding reportItemLayout;

    public SixReportLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills slots 0 and 1 with views and slot 2 with the SixReportItemLayoutBinding created
        // for the include.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.topLayout = (android.widget.LinearLayout) bindings[1];
        // Clears the binding tag used to find topLayout during mapping.
        this.topLayout.setTag(null);
        this.reportItemLayout = (SixReportItemLayoutBinding) bindings[2];
        // Links the child to this binding, so the child's rebind requests are routed through this
        // parent.
        setContainedBinding(this.reportItemLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated along with this binding, so one call forces both to rebind.
        reportItemLayout.invalidateAll();
        // Requested after the child is invalidated, so one pass covers both.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only when this binding is clean, so a dirty child alone still reports pending
        // work.
        if (reportItemLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // This binding has no values of its own to apply. Resetting the flag is its whole
            // share of the pass.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(reportItemLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixReportLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixReportLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SixReportLayoutBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_report_layout, root, attachToRoot, bindingComponent);
    }
    public static SixReportLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixReportLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view to the tag-checked bind().
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_report_layout, null, false), bindingComponent);
    }
    public static SixReportLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixReportLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The included row is not checked here. mapBindings builds its binding from the included
        // view during construction.
        if (!"layout/six_report_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixReportLayoutBinding(bindingComponent, view);
    }
}
