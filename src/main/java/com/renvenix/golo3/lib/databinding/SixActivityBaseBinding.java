/*
 * Binds the six_activity_base layout to typed view fields. The constructor maps the view tree once
 * into a three-slot array, keeps the root coordinator layout and the two title containers, and
 * then marks itself dirty. With no variables, setVariable rejects every id and executeBindings
 * only clears the dirty flag under the object lock. Static inflate overloads either hand off to
 * DataBindingUtil or inflate without a parent and pass the view to bind, which checks the root's
 * tag first.
 */
package com.renvenix.golo3.lib.databinding;

import android.view.View;

/**
 * Binding for layout six_activity_base.
 */
public class SixActivityBaseBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the array filled by mapBindings. Slot 0 is the root, so
        // title_layout and title_right_layout take 1 and 2.
        sViewsWithIds.put(com.renvenix.golo3.R.id.title_layout, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.title_right_layout, 2);
    }
    public final android.support.design.widget.CoordinatorLayout bodyLayout;
    public final android.widget.RelativeLayout titleLayout;
    public final android.widget.LinearLayout titleRightLayout;

    public SixActivityBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 must match the slots used below: the root plus the two ids listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bodyLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.bodyLayout.setTag(null);
        this.titleLayout = (android.widget.RelativeLayout) bindings[1];
        this.titleRightLayout = (android.widget.LinearLayout) bindings[2];
        setRootTag(root);
        // Schedules a first rebind, so hasPendingBindings reports true until executeBindings runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variables: every id gets false and nothing is stored.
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
            // Reads and resets the flags in one locked step, so an invalidateAll arriving
            // afterwards leaves a new pending flag instead of being lost.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixActivityBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixActivityBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SixActivityBaseBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_activity_base, root, attachToRoot, bindingComponent);
    }
    public static SixActivityBaseBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixActivityBaseBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_activity_base, null, false), bindingComponent);
    }
    public static SixActivityBaseBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixActivityBaseBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this exact string is accepted. Any other tag, including
        // null, throws before a binding is built.
        if (!"layout/six_activity_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixActivityBaseBinding(bindingComponent, view);
    }
}
