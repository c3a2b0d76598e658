/*
 * Click targets for the login/register choice screen; each moves on with the held activity's
 * skipActivity, either to the password login or to registration.
 */
package com.velneria.activity.login;

import android.view.View;

import com.renvenix.golo3.six.control.BaseActivity;

/**
 * 登录/注册选择页面的点击处理
 */
public class LoginRegisterHanlder {
    BaseActivity superActivity;

    public LoginRegisterHanlder(BaseActivity superActivity) {
        this.superActivity = superActivity;
    }

    public void loginClick(View view) {
        superActivity.skipActivity(AccountPswLoginActivity.class);
    }

    public void registClick(View view) {
        superActivity.skipActivity(RegistActivity.class);
    }
}
