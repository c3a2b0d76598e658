/*
 * Ties the six_login_register layout's root and its two buttons to fields and, once a
 * LoginRegisterHanlder is supplied, sends taps on login to its loginClick and taps on regist to
 * its registClick. Setting state only marks bits in mDirtyFlags and asks for a rebind. The
 * listeners are built later in executeBindings, which reads and clears those bits under the
 * object's lock. The static inflate and bind methods are the entry points, and bind checks the
 * root's tag before constructing.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_login_register.
 */
public class SixLoginRegisterBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array: login fills slot 1 and regist fills
     * slot 2, with slot 0 being the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.login, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.regist, 2);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.Button login;
    public final android.widget.Button regist;
    private com.velneria.activity.login.LoginRegisterHanlder mLoginRegisterHanlder;

    public SixLoginRegisterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two ids above. The array positions read below must match
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, once the views are mapped; setRootTag then
        // records this binding on the root.
        this.mboundView0.setTag(null);
        this.login = (android.widget.Button) bindings[1];
        this.regist = (android.widget.Button) bindings[2];
        setRootTag(root);
        // Ensures that the first rebind builds the listeners even if no handler is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 sets both bits that executeBindings tests: 0x1 for the handler and 0x2 for a
                // full refresh.
                mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings has not yet run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setLoginRegisterHanlder(com.velneria.activity.login.LoginRegisterHanlder loginRegisterHanlder) {
        // The field is written before the dirty bit is set, so the rebind that the bit triggers
        // reads the new handler. Until that rebind runs, the old listeners keep calling the
        // previous handler.
        this.mLoginRegisterHanlder = loginRegisterHanlder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Schedules executeBindings instead of running it now, so several setter calls before the
        // next pass fold into one pass.
        super.requestRebind();
    }

    public com.velneria.activity.login.LoginRegisterHanlder getLoginRegisterHanlder() {
        return mLoginRegisterHanlder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags in one locked step, so a change made while the views are
        // being updated sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the handler once, so both listeners and the null test see the same object.
        final com.velneria.activity.login.LoginRegisterHanlder loginRegisterHanlder = mLoginRegisterHanlder;
        // Example: after setLoginRegisterHanlder, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so
        // both buttons get new listeners. When dirtyFlags is 0, nothing is touched.
        if ((dirtyFlags & (0x1L | 0x2L)) != 0) {
            // A null handler passes null and removes any click listener. Otherwise each tap calls
            // the handler captured above.
            this.login.setOnClickListener(loginRegisterHanlder == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    loginRegisterHanlder.loginClick(v);
                }
            });
            this.regist.setOnClickListener(loginRegisterHanlder == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    loginRegisterHanlder.registClick(v);
                }
            });
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the library's default DataBindingComponent.
     */
    public static SixLoginRegisterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixLoginRegisterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SixLoginRegisterBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_login_register, root, attachToRoot, bindingComponent);
    }
    public static SixLoginRegisterBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixLoginRegisterBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and with attachToRoot false, so the root is not added to any
        // view group here. The result then goes through the tag check in bind.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_login_register, null, false), bindingComponent);
    }
    public static SixLoginRegisterBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixLoginRegisterBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from any other layout gets a
        // RuntimeException that names the tag it found.
        if (!"layout/six_login_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixLoginRegisterBinding(bindingComponent, view);
    }
}
