/*
 * Connects the six_add_inspetion layout to one InspectionEnty record. The constructor finds the
 * root and four id-tagged views and exposes the two date texts, the price field and the submit
 * button. It then schedules a first pass. setRecord, directly or through setVariable, stores the
 * record and raises dirty bit 0x1. executeBindings later takes the bits under the lock and copies
 * the record's current check date, next check date and check money into the three text views. The
 * submit button is exposed but never bound.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_add_inspetion.
 */
public class SixAddInspetionBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings. Slot 0 is kept for the root, so
     * the four ids fill slots 1 to 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.current_date, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.next_date, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.price, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.submit, 4);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView currentDate;
    public final android.widget.TextView nextDate;
    public final android.widget.EditText price;
    public final android.widget.Button submit;
    private com.renvenix.golo3.six.logic.vehicle.InspectionEnty mRecord;

    public SixAddInspetionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the root plus the four mapped ids. Each cast below relies on the view
        // type found at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's plain tag removes the layout marker that bind checks, so the same
        // view will not pass bind a second time.
        this.mboundView0.setTag(null);
        this.currentDate = (android.widget.TextView) bindings[1];
        this.nextDate = (android.widget.TextView) bindings[2];
        this.price = (android.widget.EditText) bindings[3];
        this.submit = (android.widget.Button) bindings[4];
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the views get a first pass even if no
        // record is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the record bit, also raised by setRecord. Bit 0x2 is raised only
                // here. executeBindings rewrites all three texts when either bit is set.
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

    /**
     * Only BR.record is accepted, and any other id returns false. A value of another type fails
     * the cast with ClassCastException, while null is stored as a null record.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (com.renvenix.golo3.BR.record == variableId) {
            setRecord((com.renvenix.golo3.six.logic.vehicle.InspectionEnty) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the lock. Then the record bit is raised, listeners on BR.record
     * are told, and a rebind is requested. The views change only when executeBindings runs.
     */
    public void setRecord(com.renvenix.golo3.six.logic.vehicle.InspectionEnty record) {
        this.mRecord = record;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.renvenix.golo3.BR.record);
        super.requestRebind();
    }

    public com.renvenix.golo3.six.logic.vehicle.InspectionEnty getRecord() {
        return mRecord;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a setter that runs during this pass raises
            // a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recordCurrentDate = null;
        java.lang.String recordNextDate = null;
        java.lang.String recordPrice = null;
        // Reading mRecord once keeps all three values from the same record, even if setRecord runs
        // meanwhile.
        com.renvenix.golo3.six.logic.vehicle.InspectionEnty record = mRecord;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null record the three strings stay null and are still written, which
                // empties the views.
                if (record != null) {
                    recordCurrentDate = record.getCurrent_check_date();
                    recordNextDate = record.getNext_check_date();
                    recordPrice = record.getCheck_money();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.currentDate.setText(recordCurrentDate);
            this.nextDate.setText(recordNextDate);
            this.price.setText(recordPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixAddInspetionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixAddInspetionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and builds this binding from
        // the root it finds.
        return android.databinding.DataBindingUtil.<SixAddInspetionBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_add_inspetion, root, attachToRoot, bindingComponent);
    }
    public static SixAddInspetionBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixAddInspetionBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // applies.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_add_inspetion, null, false), bindingComponent);
    }
    public static SixAddInspetionBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixAddInspetionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag is the layout marker ending in _0. A view from another layout, or one
        // already bound, fails here with a RuntimeException that shows the tag found.
        if (!"layout/six_add_inspetion_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixAddInspetionBinding(bindingComponent, view);
    }
}
