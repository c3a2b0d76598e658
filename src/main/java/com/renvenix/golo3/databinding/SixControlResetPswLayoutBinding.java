/*
 * Gives typed access to the views of six_control_reset_psw_layout under a LinearLayout root: three
 * EditTexts (phone, code and psw), a send_code TextView and a complete Button. Construction,
 * reached through inflate or bind, maps the views by id once into final fields. No variables are
 * bound. Any text or listener must be set by the caller, and executeBindings only clears the
 * pending flag.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_control_reset_psw_layout.
 */
public class SixControlResetPswLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts phone, code, send_code, psw and complete in slots 1 to 5 in that order. The
     * constructor's casts rely on this order.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.phone, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.code, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.send_code, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.psw, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.complete, 5);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.EditText phone;
    public final android.widget.EditText code;
    public final android.widget.TextView sendCode;
    public final android.widget.EditText psw;
    public final android.widget.Button complete;

    public SixControlResetPswLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size 6 is the root plus the five listed ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The marker tag is cleared after mapping. The same root then fails the check in bind.
        this.mboundView0.setTag(null);
        this.phone = (android.widget.EditText) bindings[1];
        this.code = (android.widget.EditText) bindings[2];
        this.sendCode = (android.widget.TextView) bindings[3];
        this.psw = (android.widget.EditText) bindings[4];
        this.complete = (android.widget.Button) bindings[5];
        // Associates this binding with the root view.
        setRootTag(root);
        // Leaves the binding dirty so one pass follows construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the sole flag, marking a pass as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining flag bit means the pass has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are defined, so false for all.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound observables, so changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags atomically with invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixControlResetPswLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixControlResetPswLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and builds the binding.
        return android.databinding.DataBindingUtil.<SixControlResetPswLayoutBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_control_reset_psw_layout, root, attachToRoot, bindingComponent);
    }
    public static SixControlResetPswLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixControlResetPswLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the tag in bind.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_control_reset_psw_layout, null, false), bindingComponent);
    }
    public static SixControlResetPswLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixControlResetPswLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's marker tag causes a RuntimeException that shows the tag
        // actually present.
        if (!"layout/six_control_reset_psw_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixControlResetPswLayoutBinding(bindingComponent, view);
    }
}
