/*
 * Wraps an inflated new_car_motormeter_control_area view tree, a LinearLayout root plus 42 public
 * final views in slots 1 to 42. Slots 1 to 11 hold seven TextViews, two ImageViews and two
 * MyProgressView instances; slots 12 to 15 are four TextViews and slots 16 to 42 are 27
 * ImageViews. The constructor fills every field from one 43-entry slot array built by mapBindings,
 * then tags the root with this binding and schedules a pass. Because no variables or expressions
 * are bound, that pass only clears the dirty flag, and text, images and progress values are
 * written by callers directly through the fields.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout new_car_motormeter_control_area.
 */
public class NewCarMotormeterControlAreaBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is static and built once when the class loads, so every instance shares the
        // same id-to-slot mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers run from 1 in put order; adding an id means giving it the next free slot,
        // raising the array size in the constructor and adding a matching field assignment.
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_tvmonenginespeed, 1);
        // Slot 2, like slot 4, is cast to MyProgressView in the constructor, so the layout must
        // hold that view type at this id.
        sViewsWithIds.put(com.renvenix.golo3.R.id.my_progress1, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_tvcarspeed, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.my_progress2, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_battery, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.moncarvoltagevalues, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.water_tenperature, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.moncartemperaturevalue, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.moncarremainoilvalue, 9);
        sViewsWithIds.put(com.renvenix.golo3.R.id.moncarremainoilvalue1, 10);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_tvtotalmileage, 11);
        // Slots 12 to 15 are the only TextViews after slot 11; every slot from 16 on is cast to
        // ImageView.
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_P, 12);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_R, 13);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_N, 14);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_D, 15);
        // Slots 16 to 42 are ImageViews whose images are chosen by callers, since no binding
        // expression sets them.
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_leftlight, 16);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_rightlight, 17);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_wulight, 18);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_nearlight, 19);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_farlight, 20);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_littlelight, 21);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_dangerlight, 22);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_aircondition, 23);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_stopcar, 24);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_stoplight, 25);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_parking, 26);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_safe, 27);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_key, 28);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_abs, 29);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_srs, 30);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_ecm, 31);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_wiper, 32);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_remaining, 33);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_oil, 34);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_leftdoor_front, 35);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_leftdoor_back, 36);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_rightdoor_front, 37);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_rightdoor_back, 38);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_carend, 39);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_skylight, 40);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_left_window, 41);
        sViewsWithIds.put(com.renvenix.golo3.R.id.new_car_main_right_window, 42);
    }
    /**
     * The root view is used only in the constructor, where its layout tag is cleared.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView newCarMainTvmonenginespeed;
    public final com.renvenix.golo3.view.MyProgressView myProgress1;
    public final android.widget.TextView newCarMainTvcarspeed;
    public final com.renvenix.golo3.view.MyProgressView myProgress2;
    public final android.widget.ImageView newCarMainBattery;
    public final android.widget.TextView moncarvoltagevalues;
    public final android.widget.ImageView waterTenperature;
    public final android.widget.TextView moncartemperaturevalue;
    public final android.widget.TextView moncarremainoilvalue;
    public final android.widget.TextView moncarremainoilvalue1;
    public final android.widget.TextView newCarMainTvtotalmileage;
    public final android.widget.TextView newCarMainP;
    public final android.widget.TextView newCarMainR;
    public final android.widget.TextView newCarMainN;
    public final android.widget.TextView newCarMainD;
    public final android.widget.ImageView newCarMainLeftlight;
    public final android.widget.ImageView newCarMainRightlight;
    public final android.widget.ImageView newCarMainWulight;
    public final android.widget.ImageView newCarMainNearlight;
    public final android.widget.ImageView newCarMainFarlight;
    public final android.widget.ImageView newCarMainLittlelight;
    public final android.widget.ImageView newCarMainDangerlight;
    public final android.widget.ImageView newCarMainAircondition;
    public final android.widget.ImageView newCarMainStopcar;
    public final android.widget.ImageView newCarMainStoplight;
    public final android.widget.ImageView newCarMainParking;
    public final android.widget.ImageView newCarMainSafe;
    public final android.widget.ImageView newCarMainKey;
    public final android.widget.ImageView newCarMainAbs;
    public final android.widget.ImageView newCarMainSrs;
    public final android.widget.ImageView newCarMainEcm;
    public final android.widget.ImageView newCarMainWiper;
    public final android.widget.ImageView newCarMainRemaining;
    public final android.widget.ImageView newCarMainOil;
    public final android.widget.ImageView newCarMainLeftdoorFront;
    public final android.widget.ImageView newCarMainLeftdoorBack;
    public final android.widget.ImageView newCarMainRightdoorFront;
    public final android.widget.ImageView newCarMainRightdoorBack;
    public final android.widget.ImageView newCarMainCarend;
    public final android.widget.ImageView newCarMainSkylight;
    public final android.widget.ImageView newCarMainLeftWindow;
    public final android.widget.ImageView newCarMainRightWindow;

    public NewCarMotormeterControlAreaBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument 0 means no observable fields are registered, consistent with
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // 43 is one more than the highest slot, 42, so the reads below up to bindings[42] stay
        // inside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Runs after mapBindings so the root's layout tag is already consumed; once cleared,
        // passing this same view to bind again fails the tag check.
        this.mboundView0.setTag(null);
        this.newCarMainTvmonenginespeed = (android.widget.TextView) bindings[1];
        // A mismatch between a cast here and the view type in the layout throws ClassCastException
        // during construction, before setRootTag runs.
        this.myProgress1 = (com.renvenix.golo3.view.MyProgressView) bindings[2];
        this.newCarMainTvcarspeed = (android.widget.TextView) bindings[3];
        this.myProgress2 = (com.renvenix.golo3.view.MyProgressView) bindings[4];
        this.newCarMainBattery = (android.widget.ImageView) bindings[5];
        this.moncarvoltagevalues = (android.widget.TextView) bindings[6];
        this.waterTenperature = (android.widget.ImageView) bindings[7];
        this.moncartemperaturevalue = (android.widget.TextView) bindings[8];
        this.moncarremainoilvalue = (android.widget.TextView) bindings[9];
        this.moncarremainoilvalue1 = (android.widget.TextView) bindings[10];
        this.newCarMainTvtotalmileage = (android.widget.TextView) bindings[11];
        this.newCarMainP = (android.widget.TextView) bindings[12];
        this.newCarMainR = (android.widget.TextView) bindings[13];
        this.newCarMainN = (android.widget.TextView) bindings[14];
        this.newCarMainD = (android.widget.TextView) bindings[15];
        this.newCarMainLeftlight = (android.widget.ImageView) bindings[16];
        this.newCarMainRightlight = (android.widget.ImageView) bindings[17];
        this.newCarMainWulight = (android.widget.ImageView) bindings[18];
        this.newCarMainNearlight = (android.widget.ImageView) bindings[19];
        this.newCarMainFarlight = (android.widget.ImageView) bindings[20];
        this.newCarMainLittlelight = (android.widget.ImageView) bindings[21];
        this.newCarMainDangerlight = (android.widget.ImageView) bindings[22];
        this.newCarMainAircondition = (android.widget.ImageView) bindings[23];
        this.newCarMainStopcar = (android.widget.ImageView) bindings[24];
        this.newCarMainStoplight = (android.widget.ImageView) bindings[25];
        this.newCarMainParking = (android.widget.ImageView) bindings[26];
        this.newCarMainSafe = (android.widget.ImageView) bindings[27];
        this.newCarMainKey = (android.widget.ImageView) bindings[28];
        this.newCarMainAbs = (android.widget.ImageView) bindings[29];
        this.newCarMainSrs = (android.widget.ImageView) bindings[30];
        this.newCarMainEcm = (android.widget.ImageView) bindings[31];
        this.newCarMainWiper = (android.widget.ImageView) bindings[32];
        this.newCarMainRemaining = (android.widget.ImageView) bindings[33];
        this.newCarMainOil = (android.widget.ImageView) bindings[34];
        this.newCarMainLeftdoorFront = (android.widget.ImageView) bindings[35];
        this.newCarMainLeftdoorBack = (android.widget.ImageView) bindings[36];
        this.newCarMainRightdoorFront = (android.widget.ImageView) bindings[37];
        this.newCarMainRightdoorBack = (android.widget.ImageView) bindings[38];
        this.newCarMainCarend = (android.widget.ImageView) bindings[39];
        this.newCarMainSkylight = (android.widget.ImageView) bindings[40];
        this.newCarMainLeftWindow = (android.widget.ImageView) bindings[41];
        this.newCarMainRightWindow = (android.widget.ImageView) bindings[42];
        // Associates this binding with the root so it can be looked up from the view; done after
        // all fields are assigned.
        setRootTag(root);
        // The field starts at all ones from its initializer, which runs before this body, and
        // invalidateAll narrows it to 0x1 while still leaving a pass pending.
        invalidateAll();
    }

    /**
     * Overrides the base method so a full refresh resets this binding's own flag and then
     * schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment under the lock; executeBindings uses the same monitor, so the
                // two never interleave on the flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, whether the all-ones initial value or the 0x1 from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so notifications never request a rebind.
        return false;
    }

    /**
     * Called by the base class when a scheduled pass runs; it must leave the flag at zero so
     * hasPendingBindings turns false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing here is the entire effect of a pass; widget state set by callers is never
            // overwritten by this binding.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static NewCarMotormeterControlAreaBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NewCarMotormeterControlAreaBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With a parent given, the root is inflated against it, so its layout attributes take
        // effect; attachToRoot decides whether it is also added.
        return android.databinding.DataBindingUtil.<NewCarMotormeterControlAreaBinding>inflate(inflater, com.renvenix.golo3.R.layout.new_car_motormeter_control_area, root, attachToRoot, bindingComponent);
    }
    public static NewCarMotormeterControlAreaBinding inflate(android.view.LayoutInflater inflater) {
        // Delegates with the default component to the parent-less overload below.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NewCarMotormeterControlAreaBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attach false returns the root itself, which bind then
        // checks by tag.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.new_car_motormeter_control_area, null, false), bindingComponent);
    }
    public static NewCarMotormeterControlAreaBinding bind(android.view.View view) {
        // Same check and construction as the two-argument bind, using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NewCarMotormeterControlAreaBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's root tag passes; a null tag makes equals
        // false, and the thrown message includes the actual tag.
        if (!"layout/new_car_motormeter_control_area_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call creates a new binding; nothing here caches or returns an existing one.
        return new NewCarMotormeterControlAreaBinding(bindingComponent, view);
    }
}
