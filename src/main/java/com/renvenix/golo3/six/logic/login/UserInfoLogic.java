/*
 * Sends the profile-completion request with an optional picture upload. On success it copies the
 * new nickname, face and completion flag into the stored login data through UserInfoManager, then
 * fires PREFECT_INFO with the reply code. As in RegistLogic.regist, a pic path is moved from the
 * caller's params into a file map.
 */
package com.renvenix.golo3.six.logic.login;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 用户信息相关Logic 描述<br/>
 */
public class UserInfoLogic extends BaseLogic {

    public static final int PREFECT_INFO = 1;

    public UserInfoLogic(Context context) {
        super(context);
    }

    public void prefectInfo(final Map<String, String> params) {
        Map<String, File> map = null;
        if (params.containsKey("pic")) {
            map = new HashMap<String, File>();
            map.put("pic", new File(params.get("pic")));
            params.remove("pic");
        }
        goloInterface.postFileServerJson(InterfaceConfig.PREFECT_INFO, params,
                map, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int rspCode, String msg, JSONObject object) {
                        if (rspCode == 0) {
                            // Each UserInfoManager setter below saves the whole login JSON again
                            // and fires its own CHANGE_USERINFO event, so one success gives two or
                            // three such events before PREFECT_INFO.
                            UserInfoManager userInfo = UserInfoManager.getInstance();
                            // optString yields an empty string when nick_name is absent, so the
                            // stored nickname is then set to empty.
                            userInfo.setNickName(object
                                    .optString("nick_name"));
                            String face_url = object.optString("face");
                            // The face is updated only when the reply carries a non-empty face,
                            // and setUserFace also stores it as the display head.
                            if (!StringUtils.isEmpty(face_url)) {
                                userInfo.setUserFace(face_url);
                            }
                            userInfo.setPrefect();

                            // The display account comes from the req parameter, read when the
                            // reply arrives.
                            userInfo.setShowAccount(params.get("req"));
                        }
                        fireEvent(PREFECT_INFO, String.valueOf(rspCode), msg);
                    }
                });
    }

}
