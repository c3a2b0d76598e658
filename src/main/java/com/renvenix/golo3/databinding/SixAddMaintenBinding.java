/*
 * Binds the six_add_mainten layout to a CarMaintenance value named maintences. The constructor
 * maps seven id-tagged views: two row containers, the date and item texts, the mileage and price
 * fields and the submit button. It then schedules a first pass. Setting maintences raises bit 0x1
 * and requests a rebind. executeBindings copies date, mileage, items and price into four views.
 * The date row, project row and submit button are exposed for callers but receive no values.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_add_mainten.
 */
public class SixAddMaintenBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the seven ids. Slot 0 is the root, and the ids run from 1 (date_layout) to
     * 7 (submit).
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.date_layout, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.date, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.total_mile, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.project, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.maintenance_item, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.price, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.submit, 7);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout dateLayout;
    public final android.widget.TextView date;
    public final android.widget.EditText totalMile;
    public final android.widget.LinearLayout project;
    public final android.widget.TextView maintenanceItem;
    public final android.widget.EditText price;
    public final android.widget.Button submit;
    private com.renvenix.golo3.six.logic.vehicle.CarMaintenance mMaintences;

    public SixAddMaintenBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus seven ids. The cast list below must follow the same slot
        // order as the map above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // With the root's plain tag cleared, bind's layout-marker check will fail if this view is
        // bound again.
        this.mboundView0.setTag(null);
        this.dateLayout = (android.widget.LinearLayout) bindings[1];
        this.date = (android.widget.TextView) bindings[2];
        this.totalMile = (android.widget.EditText) bindings[3];
        this.project = (android.widget.LinearLayout) bindings[4];
        this.maintenanceItem = (android.widget.TextView) bindings[5];
        this.price = (android.widget.EditText) bindings[6];
        this.submit = (android.widget.Button) bindings[7];
        setRootTag(root);
        // Sets the dirty bits and schedules a pass, so the four text views are written once even
        // before maintences is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 marks the maintences variable and 0x2 marks a full refresh raised only here.
                // Both fall inside the 0x3 mask used in executeBindings.
                mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any dirty bit is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches only BR.maintences. Other ids return false, a value of the wrong type throws
     * ClassCastException, and null clears the value.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.renvenix.golo3.BR.maintences == variableId) {
            setMaintences((com.renvenix.golo3.six.logic.vehicle.CarMaintenance) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Order: store the value, raise bit 0x1 under the lock, notify BR.maintences observers, then
     * request a rebind. The views are filled only when executeBindings runs.
     */
    public void setMaintences(com.renvenix.golo3.six.logic.vehicle.CarMaintenance maintences) {
        this.mMaintences = maintences;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.renvenix.golo3.BR.maintences);
        super.requestRebind();
    }

    public com.renvenix.golo3.six.logic.vehicle.CarMaintenance getMaintences() {
        return mMaintences;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset of the dirty bits happen atomically, so a setter racing with this
            // pass sets a new bit rather than being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String maintencesDate = null;
        java.lang.String maintencesTotalMile = null;
        java.lang.String maintencesMaintenanceItem = null;
        java.lang.String maintencesPrice = null;
        // One read of the field keeps all four getters on the same CarMaintenance instance.
        com.renvenix.golo3.six.logic.vehicle.CarMaintenance maintences = mMaintences;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null value leaves all four strings null, so the date, mileage, item and price
                // views are emptied.
                if (maintences != null) {
                    maintencesDate = maintences.getDate();
                    maintencesTotalMile = maintences.getMileage();
                    maintencesMaintenanceItem = maintences.getItems();
                    maintencesPrice = maintences.getPrice();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.date.setText(maintencesDate);
            // getMileage feeds the totalMile field and getItems feeds maintenanceItem. The names
            // differ between the object and the views.
            this.totalMile.setText(maintencesTotalMile);
            this.maintenanceItem.setText(maintencesMaintenanceItem);
            this.price.setText(maintencesPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixAddMaintenBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixAddMaintenBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates six_add_mainten with the given parent and component and returns
        // this binding type.
        return android.databinding.DataBindingUtil.<SixAddMaintenBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_add_mainten, root, attachToRoot, bindingComponent);
    }
    public static SixAddMaintenBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixAddMaintenBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then validates and binds through bind.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_add_mainten, null, false), bindingComponent);
    }
    public static SixAddMaintenBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixAddMaintenBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/six_add_mainten_0" passes. Anything else, including a view
        // already bound, throws RuntimeException.
        if (!"layout/six_add_mainten_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixAddMaintenBinding(bindingComponent, view);
    }
}
