/*
 * Binds layout activity_trip_history, whose root LinearLayout holds an included trip_history_head
 * layout and a second LinearLayout with id root. The static block tells mapBindings to turn the
 * include into a TripHistoryHeadBinding in slot 1 and to place the root-id view in slot 2. The
 * constructor registers head as a contained binding, tags the outer view and schedules a first
 * pass. This binding has no variables or observed fields, so its own pass only clears mDirtyFlags.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout activity_trip_history.
 */
public class ActivityTripHistoryBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 3 matches the slot count passed to mapBindings: slot 0 for the outer view, 1 for
        // head, 2 for root.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        // Index 0 says the include sits inside the view in slot 0; the arrays pair the name
        // trip_history_head with slot 1 and with its layout resource.
        sIncludes.setIncludes(0, new String[] {"trip_history_head"}, new int[] {1}, new int[] {com.renvenix.golo3.R.layout.trip_history_head});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.root, 2);
    }
    private final android.widget.LinearLayout mboundView0;
    public final TripHistoryHeadBinding head;
    public final android.widget.LinearLayout root;

    public ActivityTripHistoryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.head = (TripHistoryHeadBinding) bindings[1];
        // Registers head as a contained child of this binding, so the library treats it as part of
        // this binding instead of as a separate root.
        setContainedBinding(this.head);
        this.root = (android.widget.LinearLayout) bindings[2];
        // root here is the constructor parameter, the whole inflated view, not the LinearLayout
        // field of the same name assigned just above.
        setRootTag(root);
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
            // Only this binding's own flag word is checked; head's state is not read here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, since this layout declares no variables.
     */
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
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityTripHistoryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTripHistoryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityTripHistoryBinding>inflate(inflater, com.renvenix.golo3.R.layout.activity_trip_history, root, attachToRoot, bindingComponent);
    }
    public static ActivityTripHistoryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTripHistoryBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.activity_trip_history, null, false), bindingComponent);
    }
    public static ActivityTripHistoryBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTripHistoryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_trip_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTripHistoryBinding(bindingComponent, view);
    }
}
