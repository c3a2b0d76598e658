/*
 * Binds the six_reset_psw form: a LinearLayout root with a skip TextView, EditTexts psw and
 * pswConfirm, and an ok Button. Only skip is wired, to ResetPswHanlder.skipClick.
 * setResetPswHanlder stores the handler, sets dirty bit 0x1 and requests a rebind. invalidateAll
 * sets bits 0x1 and 0x2. In executeBindings either bit attaches a new listener for the current
 * handler, or removes the listener when the handler is null. The EditTexts and ok carry no bound
 * behaviour and are left to callers.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_reset_psw.
 */
public class SixResetPswBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // skip takes slot 1, which the constructor casts to TextView. Changing the order here must
        // match those casts.
        sViewsWithIds.put(com.renvenix.golo3.R.id.skip, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.psw, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.psw_confirm, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.ok, 4);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView skip;
    public final android.widget.EditText psw;
    public final android.widget.EditText pswConfirm;
    public final android.widget.Button ok;
    private com.velneria.activity.login.ResetPswHanlder mResetPswHanlder;

    public SixResetPswBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root, then skip, psw, pswConfirm and ok as numbered in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the tag is cleared, a second bind() on this root throws.
        this.mboundView0.setTag(null);
        this.skip = (android.widget.TextView) bindings[1];
        this.psw = (android.widget.EditText) bindings[2];
        this.pswConfirm = (android.widget.EditText) bindings[3];
        this.ok = (android.widget.Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both bits, so the pass the constructor requests installs skip's listener state
                // even before any handler is set.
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
        // Returns false for every id. The handler is applied only through setResetPswHanlder.
        return false;
    }

    public void setResetPswHanlder(com.velneria.activity.login.ResetPswHanlder resetPswHanlder) {
        this.mResetPswHanlder = resetPswHanlder;
        synchronized(this) {
            // ORed into the flags under the lock, so a pending full-rebind bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Schedules the pass that turns the new handler into skip's listener. Until then skip
        // keeps its old listener.
        super.requestRebind();
    }

    public com.velneria.activity.login.ResetPswHanlder getResetPswHanlder() {
        return mResetPswHanlder;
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
            // Snapshot and reset happen together under the lock, so a setter call during the pass
            // is not dropped.
            mDirtyFlags = 0;
        }
        // Final so the anonymous listener can capture it. The listener keeps this handler until a
        // later pass replaces it.
        final com.velneria.activity.login.ResetPswHanlder resetPswHanlder = mResetPswHanlder;
        // Example: after setResetPswHanlder(h) the flags are 0x1, and 0x1 & 0x3 is nonzero, so
        // skip forwards clicks to h.skipClick. With flags 0 nothing is touched.
        if ((dirtyFlags & (0x1L | 0x2L)) != 0) {
            // When the handler is null, the listener is set to null, which removes any earlier
            // one.
            this.skip.setOnClickListener(resetPswHanlder == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    resetPswHanlder.skipClick(v);
                }
            });
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixResetPswBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixResetPswBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SixResetPswBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_reset_psw, root, attachToRoot, bindingComponent);
    }
    public static SixResetPswBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixResetPswBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent means the root's layout params come from no container. The tag is then
        // checked by bind().
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_reset_psw, null, false), bindingComponent);
    }
    public static SixResetPswBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixResetPswBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view still carries this layout's root tag. The message includes
        // whatever tag was found.
        if (!"layout/six_reset_psw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixResetPswBinding(bindingComponent, view);
    }
}
