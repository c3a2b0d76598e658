/*
 * Binds the six_vehicle_add_layout layout, which pulls in six_car_num_layout as an include. The
 * included part comes back as its own SixCarNumLayoutBinding in the carNumLayout field. The brand,
 * model, seller-year and gear-box areas with their text views, two EditTexts, a TextView and the
 * add button are exposed as plain views. The static sIncludes table tells mapBindings where the
 * include sits, and the constructor registers the nested binding with this one. The layout
 * declares no variables, so the dirty flag only tracks whether a pass is pending, and bind checks
 * the root's layout tag before anything is constructed.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_vehicle_add_layout.
 */
public class SixVehicleAddLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots, matching the count later passed to mapBindings. setIncludes states that
        // the root (slot 0) holds the include named six_car_num_layout, whose binding goes to slot
        // 1 and is inflated from R.layout.six_car_num_layout.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[] {"six_car_num_layout"}, new int[] {1}, new int[] {com.renvenix.golo3.R.layout.six_car_num_layout});
        // Plain views take slots 2 to 13, after the include's slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.brand_area, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_brand, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.model_area, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_model, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.seller_year_area, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_seller_year, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.gear_box_area, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_gear_box, 9);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_car_displacemen, 10);
        sViewsWithIds.put(com.renvenix.golo3.R.id.car_displacemen_enter, 11);
        sViewsWithIds.put(com.renvenix.golo3.R.id.et_vin, 12);
        sViewsWithIds.put(com.renvenix.golo3.R.id.btn_add_car, 13);
    }
    private final android.widget.LinearLayout mboundView0;
    public final SixCarNumLayoutBinding carNumLayout;
    public final android.widget.LinearLayout brandArea;
    public final android.widget.TextView txtBrand;
    public final android.widget.LinearLayout modelArea;
    public final android.widget.TextView txtModel;
    public final android.widget.LinearLayout sellerYearArea;
    public final android.widget.TextView txtSellerYear;
    public final android.widget.LinearLayout gearBoxArea;
    public final android.widget.TextView txtGearBox;
    public final android.widget.EditText txtCarDisplacemen;
    public final android.widget.TextView carDisplacemenEnter;
    public final android.widget.EditText etVin;
    public final android.widget.Button btnAddCar;

    public SixVehicleAddLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 1 of the result holds a binding object rather than a View, which is why it is cast
        // to SixCarNumLayoutBinding.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.carNumLayout = (SixCarNumLayoutBinding) bindings[1];
        // Records this binding as the container of carNumLayout, so rebind requests made by the
        // included binding are routed through this one.
        setContainedBinding(this.carNumLayout);
        this.brandArea = (android.widget.LinearLayout) bindings[2];
        this.txtBrand = (android.widget.TextView) bindings[3];
        this.modelArea = (android.widget.LinearLayout) bindings[4];
        this.txtModel = (android.widget.TextView) bindings[5];
        this.sellerYearArea = (android.widget.LinearLayout) bindings[6];
        this.txtSellerYear = (android.widget.TextView) bindings[7];
        this.gearBoxArea = (android.widget.LinearLayout) bindings[8];
        this.txtGearBox = (android.widget.TextView) bindings[9];
        // txtCarDisplacemen is cast to EditText despite its txt prefix, so the layout element must
        // be an EditText for construction to succeed.
        this.txtCarDisplacemen = (android.widget.EditText) bindings[10];
        this.carDisplacemenEnter = (android.widget.TextView) bindings[11];
        this.etVin = (android.widget.EditText) bindings[12];
        this.btnAddCar = (android.widget.Button) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. Writing it replaces the all-ones start value, and
                // requestRebind schedules a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot is cleared under the lock, so an invalidateAll arriving during the pass
            // sets a new flag and schedules another pass rather than being lost.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixVehicleAddLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixVehicleAddLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the parent, attaches it when attachToRoot is
        // true, and returns this binding with the include mapped in the same step.
        return android.databinding.DataBindingUtil.<SixVehicleAddLayoutBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_vehicle_add_layout, root, attachToRoot, bindingComponent);
    }
    public static SixVehicleAddLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixVehicleAddLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The root is inflated detached and then passed to bind, so the tag check still applies.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_vehicle_add_layout, null, false), bindingComponent);
    }
    public static SixVehicleAddLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixVehicleAddLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not exactly this layout's marker, or that has no tag, fails here
        // with a RuntimeException naming the tag found.
        if (!"layout/six_vehicle_add_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixVehicleAddLayoutBinding(bindingComponent, view);
    }
}
