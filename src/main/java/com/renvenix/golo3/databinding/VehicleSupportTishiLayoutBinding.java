/*
 * Data binding class for a layout that has no binding variables: the constructor walks the
 * inflated view tree once, keeps the root and two views found by id, and marks itself dirty. The
 * inflate overloads create the views and end in bind, which accepts only a root carrying this
 * layout's tag. Since nothing is bound, executeBindings only clears the dirty flags.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout vehicle_support_tishi_layout.
 */
public class VehicleSupportTishiLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the tagged
     * root, so the two ids take slots 1 and 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.support_link, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.support_layout, 2);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView supportLink;
    public final android.widget.RelativeLayout supportLayout;

    public VehicleSupportTishiLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 must equal the highest slot plus one, that is the root plus the two ids
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag that bind checked; setRootTag below then attaches this binding to
        // the root.
        this.mboundView0.setTag(null);
        this.supportLink = (android.widget.TextView) bindings[1];
        this.supportLayout = (android.widget.RelativeLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough with no variables: any nonzero value makes hasPendingBindings
                // report true until executeBindings clears it.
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
        // The layout declares no variables, so every id is refused with false.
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
            // Reads and zeroes the flags in one locked step so that an invalidateAll running at
            // the same time is not lost; the copy goes unused because there are no expressions to
            // apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static VehicleSupportTishiLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VehicleSupportTishiLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<VehicleSupportTishiLayoutBinding>inflate(inflater, com.renvenix.golo3.R.layout.vehicle_support_tishi_layout, root, attachToRoot, bindingComponent);
    }
    public static VehicleSupportTishiLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VehicleSupportTishiLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the tag through bind, unlike the
        // overload above, which hands the parent to DataBindingUtil.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.vehicle_support_tishi_layout, null, false), bindingComponent);
    }
    public static VehicleSupportTishiLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VehicleSupportTishiLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other view fails here, and so does a root whose tag an earlier binding already
        // cleared; the exception names the tag that was found.
        if (!"layout/vehicle_support_tishi_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VehicleSupportTishiLayoutBinding(bindingComponent, view);
    }
}
