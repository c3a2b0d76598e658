/*
 * Binds layout activity_trip_statistics, a root LinearLayout whose only mapped child is an
 * included trip_statistics_head layout. mapBindings builds a two-slot array, with the outer view
 * in slot 0 and a TripStatisticsHeadBinding in slot 1. The constructor keeps both, links head as a
 * contained binding and requests the first pass. The class has no variables and no observed
 * fields, so after construction its dirty word only moves between 0x1 and 0.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout activity_trip_statistics.
 */
public class ActivityTripStatisticsBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"trip_statistics_head"}, new int[] {1}, new int[] {com.renvenix.golo3.R.layout.trip_statistics_head});
        // Left empty: no view in this layout is exposed by id, so only the include fills a slot
        // beyond the root.
        sViewsWithIds = new android.util.SparseIntArray();
    }
    private final android.widget.LinearLayout mboundView0;
    public final TripStatisticsHeadBinding head;

    public ActivityTripStatisticsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 covers slot 0 for the outer view and slot 1 for head; a larger include index
        // would fall outside it.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.head = (TripStatisticsHeadBinding) bindings[1];
        // Must follow the cast that sets head, since it registers that object as a child of this
        // binding.
        setContainedBinding(this.head);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the word to 0x1, its only used bit, whatever it held before, for example
                // all ones right after the field initializer.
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
            // Zeroing the word under the lock means hasPendingBindings returns false after this
            // pass until invalidateAll runs again.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityTripStatisticsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTripStatisticsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityTripStatisticsBinding>inflate(inflater, com.renvenix.golo3.R.layout.activity_trip_statistics, root, attachToRoot, bindingComponent);
    }
    public static ActivityTripStatisticsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTripStatisticsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.activity_trip_statistics, null, false), bindingComponent);
    }
    public static ActivityTripStatisticsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTripStatisticsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root not tagged layout/activity_trip_statistics_0 is rejected with a
        // RuntimeException before a binding is built.
        if (!"layout/activity_trip_statistics_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTripStatisticsBinding(bindingComponent, view);
    }
}
