/*
 * Gives typed access to the trip_history_head layout: six text views and one RelativeLayout under
 * a private LinearLayout root. Each inflate and bind overload ends in the constructor, which fills
 * an eight-slot array from the id table and casts each slot into a public final field. No
 * variables are declared, so once the first scheduled pass clears the dirty flags nothing else is
 * bound.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout trip_history_head.
 */
public class TripHistoryHeadBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids go to slots 1 to 7 in the order listed, from txt_car_plate_num to txt_total_fuel;
        // slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_car_plate_num, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_select_time, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.rl_month_account, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_trip_count, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_mileage_count, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_total_duration, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_total_fuel, 7);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView txtCarPlateNum;
    public final android.widget.TextView txtSelectTime;
    public final android.widget.RelativeLayout rlMonthAccount;
    public final android.widget.TextView txtTripCount;
    public final android.widget.TextView txtMileageCount;
    public final android.widget.TextView txtTotalDuration;
    public final android.widget.TextView txtTotalFuel;

    public TripHistoryHeadBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 is the root plus seven ids; a new id at slot 8 would need this raised to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtCarPlateNum = (android.widget.TextView) bindings[1];
        this.txtSelectTime = (android.widget.TextView) bindings[2];
        // Slot 3 is a RelativeLayout, not a TextView, so its cast differs from its neighbours; a
        // change to the layout or to this cast must keep the two in step.
        this.rlMonthAccount = (android.widget.RelativeLayout) bindings[3];
        this.txtTripCount = (android.widget.TextView) bindings[4];
        this.txtMileageCount = (android.widget.TextView) bindings[5];
        this.txtTotalDuration = (android.widget.TextView) bindings[6];
        this.txtTotalFuel = (android.widget.TextView) bindings[7];
        // Stores this binding on the root so it can be found from the view.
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
            // Flags are all ones on creation and 1 after invalidateAll, so either state counts as
            // pending until executeBindings runs.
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
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and zero in one locked step, so an invalidation on another thread is not lost
            // between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static TripHistoryHeadBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TripHistoryHeadBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TripHistoryHeadBinding>inflate(inflater, com.renvenix.golo3.R.layout.trip_history_head, root, attachToRoot, bindingComponent);
    }
    public static TripHistoryHeadBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TripHistoryHeadBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then runs bind, which checks the tag before
        // building the binding.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.trip_history_head, null, false), bindingComponent);
    }
    public static TripHistoryHeadBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TripHistoryHeadBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag string comes from this layout; any other tag, null included, throws with that
        // tag in the message.
        if (!"layout/trip_history_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TripHistoryHeadBinding(bindingComponent, view);
    }
}
