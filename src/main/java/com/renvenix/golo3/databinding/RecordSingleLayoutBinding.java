/*
 * Exposes the views of a single trip record row as typed fields: a container, the date, mileage,
 * duration and fuel texts, and the start and end time and place texts. A static table gives each
 * view id an array slot, mapBindings fills that array from the inflated tree, and the constructor
 * casts each slot into its field. Nothing is bound from data: executeBindings only clears the
 * dirty flag that invalidateAll sets, and this class never sets the text of these views. The
 * inflate overloads and bind are the entry points, and bind refuses any root whose tag does not
 * match.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout record_single_layout.
 */
public class RecordSingleLayoutBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because no other binding layouts are included.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.single_root, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.date, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.mileage, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.duration, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.fuel, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_tripday_starttime, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_tripday_starplace, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_tripday_endtime, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.txt_tripday_endpalce, 9);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout singleRoot;
    public final android.widget.TextView date;
    public final android.widget.TextView mileage;
    public final android.widget.TextView duration;
    public final android.widget.TextView fuel;
    public final android.widget.TextView txtTripdayStarttime;
    public final android.widget.TextView txtTripdayStarplace;
    public final android.widget.TextView txtTripdayEndtime;
    public final android.widget.TextView txtTripdayEndpalce;

    public RecordSingleLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size 10 is one past the highest slot, 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag from the root once mapping no longer needs it.
        this.mboundView0.setTag(null);
        this.singleRoot = (android.widget.LinearLayout) bindings[1];
        this.date = (android.widget.TextView) bindings[2];
        this.mileage = (android.widget.TextView) bindings[3];
        this.duration = (android.widget.TextView) bindings[4];
        this.fuel = (android.widget.TextView) bindings[5];
        this.txtTripdayStarttime = (android.widget.TextView) bindings[6];
        this.txtTripdayStarplace = (android.widget.TextView) bindings[7];
        this.txtTripdayEndtime = (android.widget.TextView) bindings[8];
        this.txtTripdayEndpalce = (android.widget.TextView) bindings[9];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and it stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass instead of running it here.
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
        // This layout declares no variables, so the answer is false for any id.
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
            // Taking the flags and zeroing them under one lock means a flag raised just after this
            // point is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static RecordSingleLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RecordSingleLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot through, so when attachToRoot is false the root still gets
        // layout params from the parent without being added to it.
        return android.databinding.DataBindingUtil.<RecordSingleLayoutBinding>inflate(inflater, com.renvenix.golo3.R.layout.record_single_layout, root, attachToRoot, bindingComponent);
    }
    public static RecordSingleLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RecordSingleLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent the root's layout params are not resolved; the view is then checked
        // and wrapped by bind.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.record_single_layout, null, false), bindingComponent);
    }
    public static RecordSingleLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RecordSingleLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // For example, a view inflated from another layout carries a different tag, or none, and
        // ends here with an exception naming that tag.
        if (!"layout/record_single_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecordSingleLayoutBinding(bindingComponent, view);
    }
}
