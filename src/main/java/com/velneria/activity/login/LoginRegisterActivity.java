/*
 * Shows the login-or-register layout and binds a LoginRegisterHanlder, created with this activity,
 * as the layout's handler.
 */
package com.velneria.activity.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixLoginRegisterBinding;
import com.renvenix.golo3.six.control.BaseActivity;

public class LoginRegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; initView from the base class receives the root view.
        SixLoginRegisterBinding sixLoginRegisterBinding= DataBindingUtil.inflate(inflater, R.layout.six_login_register,null,false);
        initView(sixLoginRegisterBinding.getRoot());
        sixLoginRegisterBinding.setLoginRegisterHanlder(new LoginRegisterHanlder(this));
    }
}
