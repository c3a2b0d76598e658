/*
 * Binds the six_login layout's views and wires some of them to a LoginHanlder and a
 * UserInfoManager given through setters. Each setter stores its object, raises its own dirty bit
 * and requests a rebind. executeBindings then takes and clears the bits under the lock and updates
 * only the views that depend on what changed. The account text follows the UserInfoManager, and
 * the listeners on more and sms_code_login follow the LoginHanlder. The other views are only
 * exposed as fields.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_login.
 */
public class SixLoginBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ids in slots 1 to 6. The root takes slot 0, so seven slots are requested.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.head, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.account, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.psw, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.login, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.sms_code_login, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.more, 6);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView head;
    public final android.widget.TextView account;
    public final android.widget.EditText psw;
    public final android.widget.Button login;
    public final android.widget.TextView smsCodeLogin;
    public final android.widget.TextView more;
    private com.velneria.activity.login.LoginHanlder mLoginHanlder;
    private com.renvenix.golo3.six.logic.login.UserInfoManager mUserInfoManager;

    public SixLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 7 must match the six ids plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag so this root cannot pass the check in bind a second time.
        this.mboundView0.setTag(null);
        this.head = (android.widget.ImageView) bindings[1];
        this.account = (android.widget.TextView) bindings[2];
        this.psw = (android.widget.EditText) bindings[3];
        this.login = (android.widget.Button) bindings[4];
        this.smsCodeLogin = (android.widget.TextView) bindings[5];
        this.more = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // Starts with every bit set, so the first pass fills the account text and the listeners
        // even before either setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7 combines three bits: 0x1 for the LoginHanlder, 0x2 for the UserInfoManager
                // and 0x4 for a full refresh. The next pass then redoes every binding.
                mDirtyFlags = 0x7L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero while any of the three bits is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // The handler and manager are taken only through their typed setters. Setting by variable
        // id is refused for every id.
        return false;
    }

    public void setLoginHanlder(com.velneria.activity.login.LoginHanlder loginHanlder) {
        // Stored before bit 0x1 is raised, so the pass that sees the bit reads the new handler.
        this.mLoginHanlder = loginHanlder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public com.velneria.activity.login.LoginHanlder getLoginHanlder() {
        return mLoginHanlder;
    }

    public void setUserInfoManager(com.renvenix.golo3.six.logic.login.UserInfoManager userInfoManager) {
        this.mUserInfoManager = userInfoManager;
        synchronized(this) {
            // Example: if only this setter ran, the flags are 0x2. The next pass then rewrites the
            // account text and leaves both listeners as they were.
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
            // Bits raised after this reset stay set and trigger another pass.
            mDirtyFlags = 0;
        }
        // Copied to a local once, so the null test and the getter call use the same object.
        final com.renvenix.golo3.six.logic.login.UserInfoManager userInfoManager = mUserInfoManager;
        // Runs when the manager changed (0x2) or on a full refresh (0x4). A null manager sets the
        // text to null.
        if ((dirtyFlags & (0x2L | 0x4L)) != 0) {
            // the saved account, shown formatted; the password is typed for it
            this.account.setText(userInfoManager == null ? null
                    : com.renvenix.golo3.tools.StringUtils.getFormatPhone(userInfoManager.getShowAcount()));
        }
        final com.velneria.activity.login.LoginHanlder loginHanlder = mLoginHanlder;
        // Runs when the handler changed (0x1) or on a full refresh (0x4). A null handler removes
        // both listeners instead of keeping stale ones.
        if ((dirtyFlags & (0x1L | 0x4L)) != 0) {
            this.more.setOnClickListener(loginHanlder == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Calls the handler captured when this listener was built. A later
                    // setLoginHanlder replaces the listener on the next pass.
                    loginHanlder.moreClick(v);
                }
            });
            this.smsCodeLogin.setOnClickListener(loginHanlder == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Same capture rule as the listener on more, routed to userSmsCodeClick.
                    loginHanlder.userSmsCodeClick(v);
                }
            });
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates six_login under root and returns this binding.
        return android.databinding.DataBindingUtil.<SixLoginBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_login, root, attachToRoot, bindingComponent);
    }
    public static SixLoginBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixLoginBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the tag in bind.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_login, null, false), bindingComponent);
    }
    public static SixLoginBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixLoginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker string is bound. Otherwise a
        // RuntimeException shows the tag it found.
        if (!"layout/six_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixLoginBinding(bindingComponent, view);
    }
}
