/*
 * Gives typed access to the trip_statistics_head layout: nine text views under a private
 * LinearLayout root. The constructor turns the id table into a ten-slot array and casts each slot
 * into a public final TextView field, and every inflate and bind overload funnels into it. No
 * variables are declared, so the invalidateAll and executeBindings cycle only moves the dirty
 * flags.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout trip_statistics_head.
 */
public class TripStatisticsHeadBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings resolves all views from this one tree.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run 1 to 9 in listing order, from txt_car_plate_num through txt_trip_graphs; slot
        // 0 stays for the root.
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_car_plate_num, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_select_time, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_trip_xslc, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_trip_xssc, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_trip_pjsd, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_trip_range, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_trip_pjyh, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_trip_blxw, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_trip_graphs, 9);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView txtCarPlateNum;
    public final android.widget.TextView txtSelectTime;
    public final android.widget.TextView txtTripXslc;
    public final android.widget.TextView txtTripXssc;
    public final android.widget.TextView txtTripPjsd;
    public final android.widget.TextView txtTripRange;
    public final android.widget.TextView txtTripPjyh;
    public final android.widget.TextView txtTripBlxw;
    public final android.widget.TextView txtTripGraphs;

    public TripStatisticsHeadBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 equals the root plus nine ids; the highest slot used, 9, must stay below it.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's layout tag once lookup is done, so a second bind on the same root
        // fails.
        this.mboundView0.setTag(null);
        this.txtCarPlateNum = (android.widget.TextView) bindings[1];
        this.txtSelectTime = (android.widget.TextView) bindings[2];
        this.txtTripXslc = (android.widget.TextView) bindings[3];
        this.txtTripXssc = (android.widget.TextView) bindings[4];
        this.txtTripPjsd = (android.widget.TextView) bindings[5];
        this.txtTripRange = (android.widget.TextView) bindings[6];
        this.txtTripPjyh = (android.widget.TextView) bindings[7];
        this.txtTripBlxw = (android.widget.TextView) bindings[8];
        this.txtTripGraphs = (android.widget.TextView) bindings[9];
        // Keeps this binding reachable from the root view for later lookups.
        setRootTag(root);
        // Starts with a scheduled pass; the flags go from all ones to 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The pass is scheduled by the base class, not run here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means a pass is still owed; executeBindings is the only place
            // that zeroes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so all are refused.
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
            // Zeroing under the lock makes hasPendingBindings false from here on; no views are
            // updated afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static TripStatisticsHeadBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TripStatisticsHeadBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given parent and returns the binding it
        // creates.
        return android.databinding.DataBindingUtil.<TripStatisticsHeadBinding>inflate(inflater, com.renvenix.golo3.R.layout.trip_statistics_head, root, attachToRoot, bindingComponent);
    }
    public static TripStatisticsHeadBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TripStatisticsHeadBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is used, and bind applies the tag check before the constructor runs.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.trip_statistics_head, null, false), bindingComponent);
    }
    public static TripStatisticsHeadBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TripStatisticsHeadBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs from this layout's string, a null tag included.
        if (!"layout/trip_statistics_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TripStatisticsHeadBinding(bindingComponent, view);
    }
}
