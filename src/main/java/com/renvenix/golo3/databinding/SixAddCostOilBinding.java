/*
 * Shows one cost record in the six_add_cost_oil form: a date text, an oil number text, editable
 * total price and oil price fields, and a submit button. setMaintences, reached directly or
 * through setVariable, stores the record, raises bit 0x1, sends a property-change notice and
 * schedules a rebind. When the pass runs, executeBindings snapshots and clears the flags, reads
 * four strings from the record and sets them on the views, using null for all four if the record
 * is null. Edits in the fields and the button are not read back by this class.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_add_cost_oil.
 */
public class SixAddCostOilBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each view id gets slots 1 to 5; slot 0 is left for the root, so the array size is 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.date, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.oil_number, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.total_price, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.oil_price, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.submit, 5);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView date;
    public final android.widget.TextView oilNumber;
    public final android.widget.EditText totalPrice;
    public final android.widget.EditText oilPrice;
    public final android.widget.Button submit;
    /**
     * May be null; in that case the four bound views are given null text.
     */
    private com.renvenix.golo3.six.logic.vehicle.CostRecordEntity mMaintences;

    public SixAddCostOilBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.date = (android.widget.TextView) bindings[1];
        this.oilNumber = (android.widget.TextView) bindings[2];
        this.totalPrice = (android.widget.EditText) bindings[3];
        this.oilPrice = (android.widget.EditText) bindings[4];
        this.submit = (android.widget.Button) bindings[5];
        setRootTag(root);
        // Raises 0x3 so the first pass writes the views even before any record is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 means the record changed and 0x2 means refresh everything; the mask 0x3 in
                // executeBindings covers both.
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
        // Any id other than maintences returns false and changes nothing; a value that is not this
        // record type throws ClassCastException at the cast.
        if (com.renvenix.golo3.BR.maintences == variableId) {
            setMaintences((com.renvenix.golo3.six.logic.vehicle.CostRecordEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMaintences(com.renvenix.golo3.six.logic.vehicle.CostRecordEntity maintences) {
        this.mMaintences = maintences;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for the maintences property are notified at once, while the views update only
        // in the scheduled pass.
        notifyPropertyChanged(com.renvenix.golo3.BR.maintences);
        super.requestRebind();
    }

    public com.renvenix.golo3.six.logic.vehicle.CostRecordEntity getMaintences() {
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
            // Zeroed under the same lock the setter uses, so a bit raised after this point
            // survives for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String maintencesDate = null;
        java.lang.String maintencesOilNumber = null;
        java.lang.String maintencesTotalPrice = null;
        java.lang.String maintencesOilPrice = null;
        // One read of the field, so every getter below uses the same record even if the setter
        // runs during the pass.
        com.renvenix.golo3.six.logic.vehicle.CostRecordEntity maintences = mMaintences;

        // Example: invalidateAll leaves 0x3, and 0x3 & 0x3 is nonzero, so the strings are read; if
        // no bit is set, both blocks are skipped.
        if ((dirtyFlags & 0x3L) != 0) {
                if (maintences != null) {
                    maintencesDate = maintences.getDate_time();
                    maintencesOilNumber = maintences.getOil_number();
                    maintencesTotalPrice = maintences.getTotal_price();
                    maintencesOilPrice = maintences.getOil_price();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The four views are set in one block, so a null record clears all of them together,
            // and null text shows as empty.
            this.date.setText(maintencesDate);
            this.oilNumber.setText(maintencesOilNumber);
            this.totalPrice.setText(maintencesTotalPrice);
            this.oilPrice.setText(maintencesOilPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixAddCostOilBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixAddCostOilBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root and hands back this binding type.
        return android.databinding.DataBindingUtil.<SixAddCostOilBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_add_cost_oil, root, attachToRoot, bindingComponent);
    }
    public static SixAddCostOilBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixAddCostOilBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent the root's layout params are not resolved; bind then validates the
        // tag.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_add_cost_oil, null, false), bindingComponent);
    }
    public static SixAddCostOilBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixAddCostOilBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's root tag, including a null tag, throws a
        // RuntimeException that names the tag found.
        if (!"layout/six_add_cost_oil_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixAddCostOilBinding(bindingComponent, view);
    }
}
