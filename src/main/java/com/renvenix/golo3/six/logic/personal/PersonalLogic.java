/*
 * Sends profile requests and, on success, copies the changed values into the UserInfoManager
 * singleton before firing an event whose type says which field changed. The update methods work
 * out that field from which key the params map holds. The callbacks read that map only when the
 * response arrives. The region lookups and setUserArea hand the caller's own callback straight to
 * goloInterface, with no cache update and no event.
 */
package com.renvenix.golo3.six.logic.personal;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PersonalLogic extends BaseLogic {

    /**
     * Event types passed to fireEvent; UPDATE is the fallback when a request fails or no known key
     * is present.
     */
    public static final int GET = 1;

    public static final int UPDATE_HEAD = 2;

    public static final int UPDATE_NICKANME = 3;

    public static final int UPDATE_USERNAME = 4;

    public static final int UPDATE_SEX = 5;

    public static final int UPDATE_SIGNATURE = 6;

    public static final int UPDATE_AREA = 7;

    public static final int UPDATE_DRIVING_AGE = 8;

    public static final int UPDATE = 9;

    public PersonalLogic(Context context) {
        super(context);
    }

    /**
     * 更新用户基本信息 包括 name uname sex signature
     */
    public void updateBaseInfo(Map<String, String> params) {
        // The params map is read again inside the callback, so changing it after this call changes
        // which field is cached and reported.
        goloInterface.postServer(InterfaceConfig.USER_SET_BASE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {
                int type1 = UPDATE;
                if (code == 0) {
                    UserInfoManager userInfoManager = UserInfoManager.getInstance();
                    // Only the first key found, in the order name, uname, sex, signature, is
                    // cached and reported; for example, params holding both name and sex update
                    // only the nickname and fire UPDATE_NICKANME.
                    if (params.containsKey("name")) {
                        type1 = UPDATE_NICKANME;
                        userInfoManager.setNickName(params.get("name"));
                    } else if (params.containsKey("uname")) {
                        type1 = UPDATE_USERNAME;
                        userInfoManager.setUserName(params.get("uname"));
                    } else if (params.containsKey("sex")) {
                        type1 = UPDATE_SEX;
                        // The sex value must be a decimal integer string; otherwise parseInt
                        // throws before fireEvent is reached.
                        int sex = Integer.parseInt(params.get("sex"));
                        userInfoManager.setUserGender(sex);
                    } else if (params.containsKey("signature")) {
                        type1 = UPDATE_SIGNATURE;
                        userInfoManager.setSignature(params.get("signature"));
                    }
                }
                // Fires on failure too, with the default UPDATE type and the server message.
                fireEvent(type1, String.valueOf(code), msg);
            }
        });
    }

    /**
     * 获取用户基本信息和用户车标图，并保存用户驾龄
     */
    public void getBaseInfoWithCarLogo(Map<String, String> params) {
        goloInterface.getServer(InterfaceConfig.USER_GET_BASE_INFO_CAR_LOGO, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject jsonObject) {
                        // Only driving_age is taken from the response; the event carries just msg,
                        // not the JSON payload.
                        if (code == 0 && params != null) {
                            UserInfoManager userInfoManager = UserInfoManager.getInstance();
                            // optString yields an empty string when the key is absent, so a
                            // missing field clears the stored driving age.
                            userInfoManager.setDrivingAge(jsonObject.optString("driving_age"));
                        }
                        fireEvent(GET, String.valueOf(code), msg);
                    }
                });
    }

    /**
     * 设置用户驾龄
     */
    public void updateExtUserInfo(Map<String, String> params) {
        goloInterface.postServer(InterfaceConfig.USER_SET_EXT, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {
                int type = UPDATE;
                if (code == 0) {
                    UserInfoManager userInfoManager = UserInfoManager.getInstance();
                    // The raw driving_date value sent to the server is stored as the driving age;
                    // without that key a success still fires UPDATE.
                    if (params.containsKey("driving_date")) {
                        type = UPDATE_DRIVING_AGE;
                        userInfoManager.setDrivingAge(params.get("driving_date"));
                    }
                }
                fireEvent(type, String.valueOf(code), msg);
            }
        });
    }

    /**
     * 上传用户头像
     */
    public void updateUserFace(Map<String, String> params) {
        // Stays null when no "pic" key is given, so the request then carries no file part.
        Map<String, File> fileParams = null;
        if (params.containsKey("pic")) {
            fileParams = new HashMap<>();
            // The "pic" value is a local file path; it is removed from the caller's map so that it
            // goes only as a file part, not also as a text field.
            fileParams.put("pic", new File(params.get("pic")));
            params.remove("pic");
        }

        goloInterface.postFileServerJson(InterfaceConfig.USER_SET_FACE, params, fileParams,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject jsonObject) {
                        if (code == 0) {
                            UserInfoManager userInfoManager = UserInfoManager.getInstance();
                            // The URL returned by the server becomes the cached face image.
                            userInfoManager.setUserFace(jsonObject.optString("url"));
                        }
                        fireEvent(UPDATE_HEAD, String.valueOf(code), msg);
                    }
                });
    }

    /**
     * 获取国家列表
     */
    public void getAllNations(Map<String, String> params, BaseInterface.HttpResponseEntityCallBack<List<RegionEntity>> callBack) {
        // The caller's callback receives the raw result directly; unlike the update methods,
        // nothing is cached and no event fires.
        goloInterface.postServer(InterfaceConfig.AREA_GET_COUNTRY, params, callBack);
    }

    /**
     * 获取省列表
     */
    public void getAllProvince(Map<String, String> params, BaseInterface.HttpResponseEntityCallBack<List<RegionEntity>> callBack) {
        goloInterface.postServer(InterfaceConfig.AREA_GET_PROVINCE, params, callBack);
    }

    /**
     * 获取市列表
     */
    public void getAllCity(Map<String, String> params, BaseInterface.HttpResponseEntityCallBack<List<RegionEntity>> callBack) {
        goloInterface.postServer(InterfaceConfig.AREA_GET_CITY, params, callBack);
    }

    /**
     * 设置用户地区
     */
    public void setUserArea(Map<String, String> params, BaseInterface.HttpResponseEntityCallBack<String> callBack) {
        // Area changes are not copied into UserInfoManager here; the callback receives the
        // response as a String.
        goloInterface.postServer(InterfaceConfig.USER_SET_AREA, params, callBack);
    }

}
