/*
 * Gives typed access to the vehicle_control_new layout, whose ScrollView root holds seventeen
 * views with ids of several kinds, among them a GifImageView, three buttons and a list view. The
 * constructor builds an eighteen-slot array from the id table and casts each slot into a public
 * final field, and every inflate and bind overload ends there. No variables are declared, so the
 * dirty flags only record whether the first, empty pass has run.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout vehicle_control_new.
 */
public class VehicleControlNewBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because no layouts are included, so all views come from this single tree.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the slot the constructor reads, middle at 1 through empty_view at 17,
        // with 0 reserved for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.middle, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.layout_probation, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_probation_hint, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_probation, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_probation_day, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.gif_img, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_find_car, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_car_door, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_car_window, 9);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_car_light, 10);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_car_open, 11);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_top_window, 12);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_button1, 13);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_button2, 14);
        sViewsWithIds.put(com.renvenix.golo3.R.id.vehicle_button3, 15);
        sViewsWithIds.put(com.renvenix.golo3.R.id.list_view, 16);
        sViewsWithIds.put(com.renvenix.golo3.R.id.empty_view, 17);
    }
    /**
     * The root ScrollView is private; callers reach it through getRoot of the base class, not
     * through a field.
     */
    private final android.widget.ScrollView mboundView0;
    public final android.widget.LinearLayout middle;
    public final android.widget.LinearLayout layoutProbation;
    public final android.widget.TextView txtProbationHint;
    public final android.widget.TextView txtProbation;
    public final android.widget.TextView txtProbationDay;
    /**
     * Typed as the GIF library's view, so the layout must declare that class at gif_img for the
     * cast to succeed.
     */
    public final pl.droidsonroids.gif.GifImageView gifImg;
    public final android.widget.ImageView vehicleFindCar;
    public final android.widget.ImageView vehicleCarDoor;
    public final android.widget.ImageView vehicleCarWindow;
    public final android.widget.ImageView vehicleCarLight;
    public final android.widget.ImageView vehicleCarOpen;
    public final android.widget.ImageView vehicleTopWindow;
    public final android.widget.Button vehicleButton1;
    public final android.widget.Button vehicleButton2;
    public final android.widget.Button vehicleButton3;
    public final android.widget.ListView listView;
    public final android.widget.ImageView emptyView;

    public VehicleControlNewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 18 is the root plus seventeen ids; slots 0 to 17 are read below, so an id at slot 18
        // would need 19 here.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout tag string on the root once all slots are filled.
        this.mboundView0.setTag(null);
        this.middle = (android.widget.LinearLayout) bindings[1];
        this.layoutProbation = (android.widget.LinearLayout) bindings[2];
        this.txtProbationHint = (android.widget.TextView) bindings[3];
        this.txtProbation = (android.widget.TextView) bindings[4];
        this.txtProbationDay = (android.widget.TextView) bindings[5];
        // Slot types vary here, so each cast must match the view class at that id or construction
        // throws ClassCastException.
        this.gifImg = (pl.droidsonroids.gif.GifImageView) bindings[6];
        this.vehicleFindCar = (android.widget.ImageView) bindings[7];
        this.vehicleCarDoor = (android.widget.ImageView) bindings[8];
        this.vehicleCarWindow = (android.widget.ImageView) bindings[9];
        this.vehicleCarLight = (android.widget.ImageView) bindings[10];
        this.vehicleCarOpen = (android.widget.ImageView) bindings[11];
        this.vehicleTopWindow = (android.widget.ImageView) bindings[12];
        this.vehicleButton1 = (android.widget.Button) bindings[13];
        this.vehicleButton2 = (android.widget.Button) bindings[14];
        this.vehicleButton3 = (android.widget.Button) bindings[15];
        this.listView = (android.widget.ListView) bindings[16];
        this.emptyView = (android.widget.ImageView) bindings[17];
        setRootTag(root);
        // Flags drop from all ones to 1, and a binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the same lock that executeBindings uses to read and clear the
                // field.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Every id returns false, since the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed 0 observed fields to super, so there are none to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together keeps an invalidateAll on another thread from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static VehicleControlNewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VehicleControlNewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under root and adds the tree to it when attachToRoot is true.
        return android.databinding.DataBindingUtil.<VehicleControlNewBinding>inflate(inflater, com.renvenix.golo3.R.layout.vehicle_control_new, root, attachToRoot, bindingComponent);
    }
    public static VehicleControlNewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VehicleControlNewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, then checks the tag through bind.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.vehicle_control_new, null, false), bindingComponent);
    }
    public static VehicleControlNewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VehicleControlNewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag string is accepted; any other view throws before
        // any cast runs.
        if (!"layout/vehicle_control_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The tag check has passed, so the constructor can map and cast the tree.
        return new VehicleControlNewBinding(bindingComponent, view);
    }
}
