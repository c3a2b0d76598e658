/*
 * Maps the 27 identified views of six_map_base_layout to public final fields: a CaptureView, 17
 * TextViews, 5 LinearLayouts, a FrameLayout, an ImageView and the buttons mapPlay and navto.
 * Callers fill and wire these views directly. No variables are bound and executeBindings changes
 * no view, so the dirty-flag methods only report whether a rebind is pending. Callers get an
 * instance through inflate or bind, and both require the root to carry this layout's tag.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_map_base_layout.
 */
public class SixMapBaseLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 1 to 27 in the order below. Slot 0 is the root RelativeLayout,
        // giving 28 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.captureView, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.top_layout, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.date, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.time, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.car_num, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.total_mile, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.duration, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.oil, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.money, 9);
        sViewsWithIds.put(com.renvenix.golo3.R.id.bad_driving, 10);
        sViewsWithIds.put(com.renvenix.golo3.R.id.childer_layout, 11);
        sViewsWithIds.put(com.renvenix.golo3.R.id.avg_oil, 12);
        sViewsWithIds.put(com.renvenix.golo3.R.id.avg_speed, 13);
        sViewsWithIds.put(com.renvenix.golo3.R.id.avg_water, 14);
        sViewsWithIds.put(com.renvenix.golo3.R.id.near_layout, 15);
        sViewsWithIds.put(com.renvenix.golo3.R.id.online, 16);
        sViewsWithIds.put(com.renvenix.golo3.R.id.offline, 17);
        sViewsWithIds.put(com.renvenix.golo3.R.id.layout1, 18);
        sViewsWithIds.put(com.renvenix.golo3.R.id.mile, 19);
        sViewsWithIds.put(com.renvenix.golo3.R.id.duration_time, 20);
        sViewsWithIds.put(com.renvenix.golo3.R.id.speed, 21);
        sViewsWithIds.put(com.renvenix.golo3.R.id.dashboard_bg, 22);
        sViewsWithIds.put(com.renvenix.golo3.R.id.switch_type, 23);
        sViewsWithIds.put(com.renvenix.golo3.R.id.map_play, 24);
        sViewsWithIds.put(com.renvenix.golo3.R.id.address_layout, 25);
        sViewsWithIds.put(com.renvenix.golo3.R.id.address, 26);
        sViewsWithIds.put(com.renvenix.golo3.R.id.navto, 27);
    }
    private final android.widget.RelativeLayout mboundView0;
    public final com.renvenix.golo3.view.CaptureView captureView;
    public final android.widget.LinearLayout topLayout;
    public final android.widget.TextView date;
    public final android.widget.TextView time;
    public final android.widget.TextView carNum;
    public final android.widget.TextView totalMile;
    public final android.widget.TextView duration;
    public final android.widget.TextView oil;
    public final android.widget.TextView money;
    public final android.widget.TextView badDriving;
    public final android.widget.LinearLayout childerLayout;
    public final android.widget.TextView avgOil;
    public final android.widget.TextView avgSpeed;
    public final android.widget.TextView avgWater;
    public final android.widget.LinearLayout nearLayout;
    public final android.widget.TextView online;
    public final android.widget.TextView offline;
    public final android.widget.LinearLayout layout1;
    public final android.widget.TextView mile;
    public final android.widget.TextView durationTime;
    public final android.widget.TextView speed;
    public final android.widget.FrameLayout dashboardBg;
    public final android.widget.ImageView switchType;
    public final android.widget.Button mapPlay;
    public final android.widget.LinearLayout addressLayout;
    public final android.widget.TextView address;
    public final android.widget.Button navto;

    public SixMapBaseLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 28 is the root plus the 27 ids above. Giving an id a slot past 27 without raising this
        // count would index outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout tag from the root after mapping; setRootTag then attaches this
        // binding to it.
        this.mboundView0.setTag(null);
        // Each cast fails with ClassCastException if the layout declares a different view type for
        // that id, so a type change in the layout must be mirrored in these fields.
        this.captureView = (com.renvenix.golo3.view.CaptureView) bindings[1];
        this.topLayout = (android.widget.LinearLayout) bindings[2];
        this.date = (android.widget.TextView) bindings[3];
        this.time = (android.widget.TextView) bindings[4];
        this.carNum = (android.widget.TextView) bindings[5];
        this.totalMile = (android.widget.TextView) bindings[6];
        this.duration = (android.widget.TextView) bindings[7];
        this.oil = (android.widget.TextView) bindings[8];
        this.money = (android.widget.TextView) bindings[9];
        this.badDriving = (android.widget.TextView) bindings[10];
        this.childerLayout = (android.widget.LinearLayout) bindings[11];
        this.avgOil = (android.widget.TextView) bindings[12];
        this.avgSpeed = (android.widget.TextView) bindings[13];
        this.avgWater = (android.widget.TextView) bindings[14];
        this.nearLayout = (android.widget.LinearLayout) bindings[15];
        this.online = (android.widget.TextView) bindings[16];
        this.offline = (android.widget.TextView) bindings[17];
        this.layout1 = (android.widget.LinearLayout) bindings[18];
        this.mile = (android.widget.TextView) bindings[19];
        this.durationTime = (android.widget.TextView) bindings[20];
        this.speed = (android.widget.TextView) bindings[21];
        this.dashboardBg = (android.widget.FrameLayout) bindings[22];
        this.switchType = (android.widget.ImageView) bindings[23];
        this.mapPlay = (android.widget.Button) bindings[24];
        this.addressLayout = (android.widget.LinearLayout) bindings[25];
        this.address = (android.widget.TextView) bindings[26];
        this.navto = (android.widget.Button) bindings[27];
        setRootTag(root);
        // Marks the single dirty bit so that a rebind is scheduled, even though the rebind updates
        // no view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit, since no variables exist.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and true again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, and returning false means no change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags to 0 under the lock is all this pass does. Afterwards
            // hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixMapBaseLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixMapBaseLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates six_map_base_layout into root. With attachToRoot false, root only supplies the
        // layout params.
        return android.databinding.DataBindingUtil.<SixMapBaseLayoutBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_map_base_layout, root, attachToRoot, bindingComponent);
    }
    public static SixMapBaseLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixMapBaseLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout attributes have no parent to resolve against.
        // The view then goes through bind.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_map_base_layout, null, false), bindingComponent);
    }
    public static SixMapBaseLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixMapBaseLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, and reports the tag it found
        // in the RuntimeException.
        if (!"layout/six_map_base_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixMapBaseLayoutBinding(bindingComponent, view);
    }
}
