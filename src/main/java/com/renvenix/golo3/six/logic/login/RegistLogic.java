/*
 * Wraps the account requests: sending a verification code, checking it, resetting the password and
 * registering. Each method posts its parameters to one endpoint. When the reply arrives, it fires
 * an event with its own id constant, the reply code as a string and the server message. regist
 * also sends an optional picture as a file upload. On success it saves the display account and
 * head picture in UserInfoManager's preferences.
 */
package com.renvenix.golo3.six.logic.login;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 注册相关Logic <br/>
 */
public class RegistLogic extends BaseLogic {

    /**
     * Event ids for the four requests; each callback fires exactly one of them, whatever the reply
     * code.
     */
    public static final int GET_CODE = 1;
    public static final int VERIFY_CODE = 2;
    public static final int RESET_PSW = 3;
    public static final int REGIST = 4;

    /**
     * 构造函数
     *
     * @param context
     */
    public RegistLogic(Context context) {
        super(context);
    }

    public void getVerifyCode(Map<String, String> params) {
        goloInterface.postServerJson(InterfaceConfig.VERIFY_REQ_SEND_CODE,
                params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int rspCode, String msg, JSONObject object) {
                        fireEvent(GET_CODE, String.valueOf(rspCode), msg);
                    }
                });
    }

    public void proveVerifyCode(Map<String, String> params) {
        goloInterface.postServerJson(InterfaceConfig.VERIFY_VERIFY_CODE,
                params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int rspCode, String msg, JSONObject object) {
                        fireEvent(VERIFY_CODE, String.valueOf(rspCode), msg);
                    }
                });
    }

    public void resetPsw(Map<String, String> params) {
        goloInterface.postServerJson(InterfaceConfig.VERIFY_RESET_PASS, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int rspCode, String msg, JSONObject object) {
                        fireEvent(RESET_PSW, String.valueOf(rspCode), msg);
                    }
                });
    }

    public void regist(final Map<String, String> params) {
        // map stays null when params has no pic entry, so the request then carries no file part.
        Map<String, File> map = null;
        // the picture path is removed from params before upload, keep it for the callback
        final String picPath = params.get("pic");
        // The pic value is a local file path; it is moved into the file map and removed from the
        // caller's own map, so it is sent as a file and not as a text field.
        if (params.containsKey("pic")) {
            map = new HashMap<String, File>();
            map.put("pic", new File(params.get("pic")));
            params.remove("pic");
        }
        goloInterface.postFileServerJson(InterfaceConfig.REGISTER, params, map,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int rspCode, String msg, JSONObject object) {
                        if (rspCode == 0) {
                            UserInfoManager userInfo = UserInfoManager.getInstance();
                            // The display account is the loginKey entry of the request parameters.
                            userInfo.setShowAccount(params.get("loginKey"));
                            // Without a picture the stored head is overwritten with an empty
                            // string, not left as it was.
                            if (picPath != null) {
                                userInfo.setShowHead(picPath);
                            } else {
                                userInfo.setShowHead("");
                            }
                        }
                        // Fired for every reply code, after the preferences have been written on
                        // success.
                        fireEvent(REGIST, String.valueOf(rspCode), msg);

                    }
                });
    }
}
