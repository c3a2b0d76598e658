/*
 * Sends login requests and turns the reply into a LOGIN event for this object's listeners. login
 * and thirdLogin post their form parameters to separate endpoints, and both replies go through
 * loginAfterHanlder. On success it stores the returned JSON in UserInfoManager, records the
 * account name to display, and calls UserInfoManager.init(true). The two-argument login skips all
 * of this and hands the raw reply to the caller.
 */
package com.renvenix.golo3.six.logic.login;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Map;

import org.json.JSONObject;

public class LoginLogic extends BaseLogic {

    /**
     * Event id passed to fireEvent for every login reply, success or failure.
     */
    public static final int LOGIN = 1;

    /**
     * 构造函数
     *
     * @param context
     */
    public LoginLogic(Context context) {
        super(context);
    }

    /**
     * 执行登录操作
     *
     * @param params
     */
    public void login(Map<String, String> params) {
        goloInterface.postServerJson(InterfaceConfig.LOGIN, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int rspCode, String msg, JSONObject object) {
                        // The login_key entry becomes the display account; it is read from params
                        // when the reply arrives.
                        loginAfterHanlder(rspCode, msg, object, params.get("login_key"));
                    }
                });
    }

    /**
     * 第三方登录
     *
     * @param params
     */
    public void thirdLogin(Map<String, String> params) {
        goloInterface.postServerJson(InterfaceConfig.THIRDPARTYLOGIN, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int rspCode, String msg, JSONObject object) {
                        // No login key is passed, so a successful third-party login stores an
                        // empty display account.
                        loginAfterHanlder(rspCode, msg, object, null);
                    }
                });
    }

    private void loginAfterHanlder(int rspCode, String msg, JSONObject object, String showLoginName) {
        // Only code 0 touches UserInfoManager; any other code is fired unchanged, e.g. rspCode 5
        // fires "5" with the server message.
        if (rspCode == 0) {
            try {
                UserInfoManager userInfo = UserInfoManager.getInstance();
                userInfo.setLoginUserInfo(object);
                if (!StringUtils.isEmpty(showLoginName)) {
                    userInfo.setShowAccount(showLoginName);
                } else {
                    userInfo.setShowAccount("");
                }
                userInfo.setShowHead(userInfo.getUserInfo().face_url);
                // init(true) runs LoginAfterHanlder.loginHandler and fires UserInfoManager's LOGIN
                // event, but only while its init flag is false.
                userInfo.init(true);
            } catch (Exception e) {
                // If storing or parsing throws, e.g. setLoginUserInfo on a null object, the event
                // carries -1 instead of 0 and the method returns before the line below.
                fireEvent(LOGIN, String.valueOf(-1), msg);
                return;
            }
        }
        fireEvent(LOGIN, String.valueOf(rspCode), msg);
    }

    /**
     * Same request as login(params), but the caller's callback gets the reply directly: no user
     * data is stored and no event is fired.
     */
    public void login(Map<String, String> params,
                      BaseInterface.HttpResponseEntityCallBack<JSONObject> call) {
        goloInterface.postServerJson(InterfaceConfig.LOGIN, params, call);
    }

}
