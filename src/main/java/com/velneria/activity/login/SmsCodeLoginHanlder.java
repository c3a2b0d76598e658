/*
 * Switches from the SMS-code login screen to the account and password login by calling
 * skipActivity on the held activity.
 */
package com.velneria.activity.login;

import android.view.View;

/**
 * 短信验证码登录页面的点击处理
 */
public class SmsCodeLoginHanlder {
    SmsCodeLoginActivity smsCodeLoginActivity;

    public SmsCodeLoginHanlder(SmsCodeLoginActivity smsCodeLoginActivity) {
        this.smsCodeLoginActivity = smsCodeLoginActivity;
    }

    /**
     * 使用账号密码登录
     */
    public void accountPswLoginClick(View view) {
        smsCodeLoginActivity.skipActivity(AccountPswLoginActivity.class);
    }
}
