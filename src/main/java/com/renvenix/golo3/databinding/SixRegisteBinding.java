/*
 * Binds the six_registe form: a LinearLayout root with a head ImageView, EditTexts nickname,
 * phone, psw and pswConfirm, and a register Button. Only head is wired, to
 * RegistHanlder.headClick, and the other views are left to callers as public fields.
 * setRegistHanlder stores the handler, sets dirty bit 0x1 and requests a rebind. invalidateAll
 * sets bits 0x1 and 0x2, so the constructor's call guarantees one pass. That pass sets head's
 * listener from whatever handler is current, or clears it when there is none.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_registe.
 */
public class SixRegisteBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a slot in the bindings array. Slots 1 to 6 must match the casts in the
        // constructor.
        sViewsWithIds.put(com.renvenix.golo3.R.id.head, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.nickname, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.phone, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.psw, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.psw_confirm, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.register, 6);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView head;
    public final android.widget.EditText nickname;
    public final android.widget.EditText phone;
    public final android.widget.EditText psw;
    public final android.widget.EditText pswConfirm;
    public final android.widget.Button register;
    private com.velneria.activity.login.RegistHanlder mRegistHanlder;

    public SixRegisteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root in slot 0 plus the six views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag bind() matched, so calling bind() again on this root throws.
        this.mboundView0.setTag(null);
        this.head = (android.widget.ImageView) bindings[1];
        this.nickname = (android.widget.EditText) bindings[2];
        this.phone = (android.widget.EditText) bindings[3];
        this.psw = (android.widget.EditText) bindings[4];
        this.pswConfirm = (android.widget.EditText) bindings[5];
        this.register = (android.widget.Button) bindings[6];
        // Stores this binding on the root so the view can lead back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both bits, 0x1 for the handler and 0x2 for a full rebind. Either alone is enough
                // to trigger the head listener step.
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
     * Rejects every variable id by returning false. Only the typed setter assigns the handler.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setRegistHanlder(com.velneria.activity.login.RegistHanlder registHanlder) {
        this.mRegistHanlder = registHanlder;
        synchronized(this) {
            // The bit is ORed in under the lock, so flags set by invalidateAll or an earlier
            // setter are not lost.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public com.velneria.activity.login.RegistHanlder getRegistHanlder() {
        return mRegistHanlder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under the lock. A handler change racing with this pass
            // leaves a new bit and another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Captured by the listener below. Later calls to setRegistHanlder reach the view only
        // after the next pass replaces the listener.
        final com.velneria.activity.login.RegistHanlder registHanlder = mRegistHanlder;
        // Example: invalidateAll leaves 0x3, and 0x3 & 0x3 is nonzero, so the listener is set.
        // After setRegistHanlder(null) the flags are 0x1 and head's listener is cleared.
        if ((dirtyFlags & (0x1L | 0x2L)) != 0) {
            // Each pass builds a new listener object, so swapping handlers never mutates one
            // already attached.
            this.head.setOnClickListener(registHanlder == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    registHanlder.headClick(v);
                }
            });
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixRegisteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixRegisteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SixRegisteBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_registe, root, attachToRoot, bindingComponent);
    }
    public static SixRegisteBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixRegisteBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent means no layout params from a container are applied to the root.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_registe, null, false), bindingComponent);
    }
    public static SixRegisteBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixRegisteBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view is an unbound root of six_registe. The message includes the tag
        // actually found, which may be null.
        if (!"layout/six_registe_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixRegisteBinding(bindingComponent, view);
    }
}
