package com.velneria.activity.login;

import android.view.View;

/**
 * 账号密码登录页面的点击处理
 */
public class AccountPswLoginHanlder {
    AccountPswLoginActivity accountPswLoginActivity;

    public AccountPswLoginHanlder(AccountPswLoginActivity accountPswLoginActivity) {
        this.accountPswLoginActivity = accountPswLoginActivity;
    }

    /**
     * 忘记密码: log in with an SMS code, which then leads to setting a new password.
     */
    public void forgetPswClick(View view) {
        accountPswLoginActivity.showActivity(SmsCodeLoginActivity.class);
    }

    public void smsCodeLoginClick(View view) {
        accountPswLoginActivity.showActivity(SmsCodeLoginActivity.class);
    }

    public void registClick(View view) {
        accountPswLoginActivity.showActivity(RegistActivity.class);
    }
}
