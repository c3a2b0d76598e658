/*
 * Binds the six_sms_code_login layout. It exposes the phone, code, send-code, login and
 * account-password views as fields and holds two variables, a UserInfoManager and a
 * SmsCodeLoginHanlder, which it pushes into those views. Each setter stores its value, sets its
 * own dirty bit and requests a rebind. executeBindings later snapshots the bits and updates only
 * the views that depend on the changed variables. The phone field takes the manager's
 * getShowAcount, and the account-password text gets a click listener that forwards to the handler.
 * A variable never set stays null, which yields null text or no listener.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_sms_code_login.
 */
public class SixSmsCodeLoginBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.phone, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.code, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.send_code, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.login, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.account_psw_login, 5);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.EditText phone;
    public final android.widget.EditText code;
    public final android.widget.TextView sendCode;
    public final android.widget.Button login;
    public final android.widget.TextView accountPswLogin;
    private com.velneria.activity.login.SmsCodeLoginHanlder mSmsCodeLoginHanlder;
    private com.renvenix.golo3.six.logic.login.UserInfoManager mUserInfoManager;

    public SixSmsCodeLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five views numbered in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phone = (android.widget.EditText) bindings[1];
        this.code = (android.widget.EditText) bindings[2];
        this.sendCode = (android.widget.TextView) bindings[3];
        this.login = (android.widget.Button) bindings[4];
        this.accountPswLogin = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7 sets all three bits: 0x1 for the handler, 0x2 for the manager and 0x4 for a
                // full refresh. The next pass therefore rewrites both the phone text and the click
                // listener.
                mDirtyFlags = 0x7L;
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
     * Returns false for every id, so the two variables can only be set through the typed setters
     * below.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setSmsCodeLoginHanlder(com.velneria.activity.login.SmsCodeLoginHanlder smsCodeLoginHanlder) {
        // The field is written before the dirty bit is raised, so the pass that requestRebind
        // schedules reads the new handler.
        this.mSmsCodeLoginHanlder = smsCodeLoginHanlder;
        synchronized(this) {
            // OR-ing keeps bits already set by the other setter. For example, setting both
            // variables before a pass leaves 0x3, and that pass updates both views.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public com.velneria.activity.login.SmsCodeLoginHanlder getSmsCodeLoginHanlder() {
        return mSmsCodeLoginHanlder;
    }

    public void setUserInfoManager(com.renvenix.golo3.six.logic.login.UserInfoManager userInfoManager) {
        this.mUserInfoManager = userInfoManager;
        synchronized(this) {
            // Only the phone text depends on this bit. After one pass, setUserInfoManager leaves
            // the flags at 0x2; since 0x2 & (0x1|0x4) is 0, setOnClickListener is skipped.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public com.renvenix.golo3.six.logic.login.UserInfoManager getUserInfoManager() {
        return mUserInfoManager;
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
        // The variable is copied to a final local after the flags are taken, so this pass uses one
        // value throughout. A later setter call sets its bit again and triggers another pass.
        final com.renvenix.golo3.six.logic.login.UserInfoManager userInfoManager = mUserInfoManager;
        // Runs when the manager changed (0x2) or everything was invalidated (0x4). With a null
        // manager, the phone text is set to null, which empties the field.
        if ((dirtyFlags & (0x2L | 0x4L)) != 0) {
            // the saved account fills the phone field
            this.phone.setText(userInfoManager == null ? null : userInfoManager.getShowAcount());
        }
        final com.velneria.activity.login.SmsCodeLoginHanlder smsCodeLoginHanlder = mSmsCodeLoginHanlder;
        // With a null handler, the listener is removed rather than left pointing at an old
        // handler. Otherwise a new listener captures the final local, so each click reaches the
        // handler that was current at this pass.
        if ((dirtyFlags & (0x1L | 0x4L)) != 0) {
            this.accountPswLogin.setOnClickListener(smsCodeLoginHanlder == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    smsCodeLoginHanlder.accountPswLoginClick(v);
                }
            });
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixSmsCodeLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixSmsCodeLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent, attaches it when
        // attachToRoot is true, and returns the binding for it.
        return android.databinding.DataBindingUtil.<SixSmsCodeLoginBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_sms_code_login, root, attachToRoot, bindingComponent);
    }
    public static SixSmsCodeLoginBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixSmsCodeLoginBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_sms_code_login, null, false), bindingComponent);
    }
    public static SixSmsCodeLoginBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixSmsCodeLoginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this layout's marker passes. Anything else, including an
        // untagged view, throws a RuntimeException that shows the tag found.
        if (!"layout/six_sms_code_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixSmsCodeLoginBinding(bindingComponent, view);
    }
}
