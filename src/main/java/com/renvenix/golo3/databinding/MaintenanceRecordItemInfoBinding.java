/*
 * Binds one CarMaintenance record to a row layout of four TextViews and an edit ImageView.
 * setMaintences stores the record, sets bit 0x1 and requests a rebind; executeBindings later
 * copies the flags out, recomputes the four strings from the record when bit 0x1 or 0x2 is set,
 * and writes them to the text views. invalidateAll sets both bits, so a full refresh rewrites the
 * texts even when no new record was set. The image view receives no binding and is left to the
 * caller.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout maintenance_record_item_info.
 */
public class MaintenanceRecordItemInfoBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.record_date, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.record_mileage, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.record_items, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.record_price, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.imgRecordEdit, 5);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView recordDate;
    public final android.widget.TextView recordMileage;
    public final android.widget.TextView recordItems;
    public final android.widget.TextView recordPrice;
    public final android.widget.ImageView imgRecordEdit;
    /**
     * Read only inside executeBindings; it may be null, in which case the texts are cleared.
     */
    private com.renvenix.golo3.six.logic.vehicle.CarMaintenance mMaintences;

    public MaintenanceRecordItemInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recordDate = (android.widget.TextView) bindings[1];
        this.recordMileage = (android.widget.TextView) bindings[2];
        this.recordItems = (android.widget.TextView) bindings[3];
        this.recordPrice = (android.widget.TextView) bindings[4];
        this.imgRecordEdit = (android.widget.ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 sets bit 0x1 for the record and bit 0x2 for a whole-layout refresh, so the
                // first pass after construction writes all four texts even with no record set.
                mDirtyFlags = 0x3L;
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
        boolean variableSet = true;
        // Only the id for the maintences variable is accepted; the cast throws ClassCastException
        // when another type is passed under that id.
        if (com.renvenix.golo3.BR.maintences == variableId) {
            setMaintences((com.renvenix.golo3.six.logic.vehicle.CarMaintenance) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMaintences(com.renvenix.golo3.six.logic.vehicle.CarMaintenance maintences) {
        this.mMaintences = maintences;
        synchronized(this) {
            // ORs rather than overwrites, so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding for the maintences property before the
        // rebind is requested.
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
            dirtyFlags = mDirtyFlags;
            // Clearing the flag inside the lock lets a setMaintences call during the pass set bit
            // 0x1 again and schedule another pass.
            mDirtyFlags = 0;
        }
        java.lang.String maintencesRecordDate = null;
        java.lang.String maintencesRecordMileage = null;
        java.lang.String maintencesRecordItems = null;
        java.lang.String maintencesRecordPrice = null;
        // Taking a local copy means one pass uses a single record even if setMaintences replaces
        // the field meanwhile.
        com.renvenix.golo3.six.logic.vehicle.CarMaintenance maintences = mMaintences;

        if ((dirtyFlags & 0x3L) != 0) {
                if (maintences != null) {
                    maintencesRecordDate = maintences.getDate();
                    // Joins a fixed label ending in a space, the mileage and km, so a mileage of
                    // 12000 becomes the label followed by 12000km.
                    maintencesRecordMileage = ("保养里程 " + maintences.getMileage() + "km");
                    maintencesRecordItems = ("保养项目 " + maintences.getItems());
                    // The price is appended in Java's string form right after the currency sign,
                    // with no rounding or number formatting.
                    maintencesRecordPrice = ("保养费用 ￥" + maintences.getPrice());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs whenever either bit is set; if the record was null, all four texts are set to
            // null and the views show empty text.
            this.recordDate.setText(maintencesRecordDate);
            this.recordMileage.setText(maintencesRecordMileage);
            this.recordItems.setText(maintencesRecordItems);
            this.recordPrice.setText(maintencesRecordPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static MaintenanceRecordItemInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MaintenanceRecordItemInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MaintenanceRecordItemInfoBinding>inflate(inflater, com.renvenix.golo3.R.layout.maintenance_record_item_info, root, attachToRoot, bindingComponent);
    }
    public static MaintenanceRecordItemInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MaintenanceRecordItemInfoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.maintenance_record_item_info, null, false), bindingComponent);
    }
    public static MaintenanceRecordItemInfoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MaintenanceRecordItemInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Fails with a RuntimeException naming the tag when the view's tag is not this layout's
        // root tag.
        if (!"layout/maintenance_record_item_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MaintenanceRecordItemInfoBinding(bindingComponent, view);
    }
}
