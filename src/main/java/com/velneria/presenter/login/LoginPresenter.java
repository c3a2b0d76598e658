/*
 * Runs the login for a view that must also be a Context. loginPreHanlder only checks that both
 * fields are filled and hands over to the view, which calls login once the permission step is
 * done. login and thirdLogin build a parameter map, add the same device fields, show a progress
 * dialog and start the LoginLogic request. The answer comes back as a LoginLogic.LOGIN event,
 * where the first argument is a code and the second a message.
 */
package com.velneria.presenter.login;

import android.content.Context;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;

import com.renvenix.golo3.R;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.LoginLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Map;

/**
 * 登录表现层: checks the input, builds the login parameters and hands the result back to the view.
 */
public class LoginPresenter implements LoginContract.Presenter, PropertyListener {

    LoginContract.View view;
    LoginLogic loginLogic;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
        // Each presenter owns its LoginLogic; onDestory removes the listener and cancels the
        // request.
        loginLogic = new LoginLogic((Context) view);
        loginLogic.addListener(this, LoginLogic.LOGIN);
    }

    @Override
    public void loginPreHanlder(String account, String psw) {
        if (StringUtils.isEmpty(account)) {
            view.showToast(R.string.account_notnull);
        } else if (StringUtils.isEmpty(psw)) {
            view.showToast(R.string.psw_notnull);
        } else {
            // Does not log in here; the account and password reach login through the view
            // afterwards.
            view.permissionHanlder();
        }
    }

    @Override
    public void login(String account, String psw) {
        Context context = (Context) view;
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("login_key", account);
        // Only the MD5 digest of the password goes into the parameters, not the typed text.
        params.put("password", MD5Util.MD5(psw));
        putDeviceParams(context, params);
        view.showProgressDialog(context.getString(R.string.loading_login));
        loginLogic.login(params);
    }

    @Override
    public void thirdLogin(String openId, String type, String token) {
        Context context = (Context) view;
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("openid", openId);
        params.put("type", type);
        params.put("access_token", token);
        putDeviceParams(context, params);
        view.showProgressDialog(context.getString(R.string.loading_login));
        loginLogic.thirdLogin(params);
    }

    /** 设备信息: the same device fields the SMS-code login sends. */
    private void putDeviceParams(Context context, Map<String, String> params) {
        String imei = null;
        // getDeviceId throws SecurityException without the phone permission; it is caught so the
        // login still goes on, with imei null.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        params.put("imei", imei);
        params.put("d_model", Build.MODEL);
        params.put("app_id", ApplicationConfig.appInfo.app_id);
        // Milliseconds since the epoch, as a decimal string.
        params.put("time", Long.toString(System.currentTimeMillis()));
        params.put("system_ver", "Android " + Build.VERSION.RELEASE);
    }

    @Override
    public void cannelLogin() {
        // Cancels the request first, then closes the dialog the login opened.
        loginLogic.cannelRequest();
        view.dismissProgressDialog();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (sender instanceof LoginLogic) {
            switch (eventID) {
                case LoginLogic.LOGIN:
                    view.dismissProgressDialog();
                    int code = Integer.parseInt(args[0].toString());
                    // Code 0 is success; any other code shows the second argument as a toast, or
                    // an empty text when it is null.
                    if (code == 0) {
                        view.loginSuccesful();
                    } else {
                        view.showToast(args[1] == null ? "" : args[1].toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestory() {
        // The listener is removed before the request is cancelled, so no late result reaches a
        // view that is going away.
        loginLogic.removeListener(this);
        loginLogic.cannelRequest();
    }
}
