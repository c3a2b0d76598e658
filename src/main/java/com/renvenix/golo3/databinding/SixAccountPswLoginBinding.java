/*
 * Binds the account and password login screen: it exposes the two input fields, the login button,
 * the text links and a container as typed fields, and attaches click listeners from a handler
 * object to three of the links. Setting the handler stores it, raises bit 0x1 and schedules a
 * rebind, while invalidateAll raises both 0x1 and 0x2. When the pass runs, executeBindings reads
 * the flags under the lock and, if either bit is set, replaces the listeners on the
 * forget-password, SMS-code and regist links with ones that call the current handler. The inflate
 * overloads and bind lead to the constructor, which triggers the first pass.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_account_psw_login.
 */
public class SixAccountPswLoginBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.account, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.psw, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.login, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.forget_psw, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.sms_code_login, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.regist, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.login_wx, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.login_qq, 8);
        // Slots 1 to 9 hold the views below; slot 0 is the root.
        sViewsWithIds.put(com.renvenix.golo3.R.id.change_path, 9);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.EditText account;
    public final android.widget.EditText psw;
    public final android.widget.Button login;
    public final android.widget.TextView forgetPsw;
    public final android.widget.TextView smsCodeLogin;
    public final android.widget.TextView regist;
    public final android.widget.TextView loginWx;
    public final android.widget.TextView loginQq;
    public final android.widget.LinearLayout changePath;
    /**
     * Read by executeBindings to build the listeners; null means the three links get no listener.
     */
    private com.velneria.activity.login.AccountPswLoginHanlder mAccountPswLoginHanlder;

    public SixAccountPswLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's layout tag once its views are mapped.
        this.mboundView0.setTag(null);
        this.account = (android.widget.EditText) bindings[1];
        this.psw = (android.widget.EditText) bindings[2];
        this.login = (android.widget.Button) bindings[3];
        this.forgetPsw = (android.widget.TextView) bindings[4];
        this.smsCodeLogin = (android.widget.TextView) bindings[5];
        this.regist = (android.widget.TextView) bindings[6];
        this.loginWx = (android.widget.TextView) bindings[7];
        this.loginQq = (android.widget.TextView) bindings[8];
        this.changePath = (android.widget.LinearLayout) bindings[9];
        setRootTag(root);
        // Raises both bits, so the first pass runs the listener step even if no handler has been
        // set, leaving the three links with null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 marks a handler change and 0x2 forces a full rebind; both fall in the mask
                // that executeBindings tests.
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
        // Returns false for every id, so the handler reaches this binding only through its setter.
        return false;
    }

    /**
     * The field is written before the flag is raised, so the pass that requestRebind schedules
     * reads the new handler; this setter sends no property-change notice.
     */
    public void setAccountPswLoginHanlder(com.velneria.activity.login.AccountPswLoginHanlder accountPswLoginHanlder) {
        this.mAccountPswLoginHanlder = accountPswLoginHanlder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public com.velneria.activity.login.AccountPswLoginHanlder getAccountPswLoginHanlder() {
        return mAccountPswLoginHanlder;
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
            mDirtyFlags = 0;
        }
        // Read once so all three listeners capture the same handler; a later setter call takes
        // effect only at the next pass.
        final com.velneria.activity.login.AccountPswLoginHanlder accountPswLoginHanlder = mAccountPswLoginHanlder;
        // Runs on a handler change (0x1) or a full invalidate (0x2); when neither bit is set, the
        // existing listeners stay as they are.
        if ((dirtyFlags & (0x1L | 0x2L)) != 0) {
            // With a null handler the listener is set to null, so no listener built for an earlier
            // handler stays attached.
            this.forgetPsw.setOnClickListener(accountPswLoginHanlder == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    accountPswLoginHanlder.forgetPswClick(v);
                }
            });
            this.smsCodeLogin.setOnClickListener(accountPswLoginHanlder == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    accountPswLoginHanlder.smsCodeLoginClick(v);
                }
            });
            this.regist.setOnClickListener(accountPswLoginHanlder == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    accountPswLoginHanlder.registClick(v);
                }
            });
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixAccountPswLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixAccountPswLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil does the inflation into root and returns this binding type.
        return android.databinding.DataBindingUtil.<SixAccountPswLoginBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_account_psw_login, root, attachToRoot, bindingComponent);
    }
    public static SixAccountPswLoginBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixAccountPswLoginBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked and wrapped by bind.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_account_psw_login, null, false), bindingComponent);
    }
    public static SixAccountPswLoginBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixAccountPswLoginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A tag other than this layout's root tag, or no tag at all, throws before the constructor
        // runs any casts.
        if (!"layout/six_account_psw_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixAccountPswLoginBinding(bindingComponent, view);
    }
}
