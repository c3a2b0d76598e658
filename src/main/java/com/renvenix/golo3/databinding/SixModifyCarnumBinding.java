/*
 * Binds six_modify_carnum: its root LinearLayout, an included six_car_num_layout exposed as a
 * nested SixCarNumLayoutBinding, and the btnAddCar button. The IncludedLayouts table tells
 * mapBindings to build the child binding in slot 1, and the constructor links that child to this
 * binding. No variables are bound, so the dirty flags only track whether a rebind is pending.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_modify_carnum.
 */
public class SixModifyCarnumBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the three binding slots. setIncludes states that the view in slot 0 includes
        // six_car_num_layout, and that its binding goes to slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"six_car_num_layout"}, new int[] {1}, new int[] {com.renvenix.golo3.R.layout.six_car_num_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // btn_add_car takes slot 2, after the slot used by the include.
        sViewsWithIds.put(com.renvenix.golo3.R.id.btn_add_car, 2);
    }
    private final android.widget.LinearLayout mboundView0;
    public final SixCarNumLayoutBinding carNumLayout;
    public final android.widget.Button btnAddCar;

    public SixModifyCarnumBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, the included binding and the button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 holds a binding object rather than a view, because sIncludes routed the include
        // there.
        this.carNumLayout = (SixCarNumLayoutBinding) bindings[1];
        // Makes this binding the container of the included one.
        setContainedBinding(this.carNumLayout);
        this.btnAddCar = (android.widget.Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit only, because no variables exist.
                mDirtyFlags = 0x1L;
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
        // No ids are accepted, so every call returns false.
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
            // Resets the flags under the lock. No view in this layout or its include is changed
            // here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixModifyCarnumBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixModifyCarnumBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SixModifyCarnumBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_modify_carnum, root, attachToRoot, bindingComponent);
    }
    public static SixModifyCarnumBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixModifyCarnumBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent and attachToRoot false; bind then checks the root tag.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_modify_carnum, null, false), bindingComponent);
    }
    public static SixModifyCarnumBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixModifyCarnumBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from this layout fails the tag test and throws.
        if (!"layout/six_modify_carnum_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixModifyCarnumBinding(bindingComponent, view);
    }
}
