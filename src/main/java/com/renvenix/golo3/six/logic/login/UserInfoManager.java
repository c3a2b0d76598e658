/*
 * Keeps the logged-in session as a process-wide singleton and notifies observers of login, logout
 * and profile changes. The login reply JSON is held as localLoginJson and saved encrypted in the
 * default shared preferences. The getters read a LoginInfo parsed from that JSON on demand; if no
 * readable copy exists they return null and checkIsLogin returns false. Profile setters edit the
 * JSON's user object, save it and fire CHANGE_USERINFO. init must follow a successful
 * setLoginUserInfo, and cleanToken undoes both, including the LoginAfterHanlder work.
 */
package com.renvenix.golo3.six.logic.login;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.SignatureTool;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Map;

import org.json.JSONObject;

public class UserInfoManager extends PropertyObservable {
    /**
     * Set by init once the login work has run and reset by cleanToken; volatile so other threads
     * see the change.
     */
    public volatile boolean init;
    /**
     * Event ids fired here: LOGIN from init, EXIT from cleanToken, CHANGE_USERINFO from the
     * profile setters.
     */
    public static final int LOGIN = 1, EXIT = 2, CHANGE_USERINFO = 3;
    /**
     * In-memory copy of the last saved login JSON; null until it is set or loaded from
     * preferences.
     */
    public JSONObject localLoginJson;
    /**
     * Parsed form of localLoginJson; rebuilt when null or when its isLoginInfoNull reports true.
     */
    private LoginInfo loginInfo;
    //login info content key
    private static final String CONTENT = "login_content";

    /**
     * Holder class: the instance is created the first time getInstance touches Instance, and class
     * initialisation makes that happen once.
     */
    private static class Instance {
        static UserInfoManager userInfoManager = new UserInfoManager();
    }

    private UserInfoManager() {

    }

    public static UserInfoManager getInstance() {
        return Instance.userInfoManager;
    }

    public SharedPreferences getLoginInfoPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationConfig.context);
    }

    /**
     * Does nothing unless a login can be loaded and init is still false, so repeated calls run
     * loginHandler once until cleanToken resets the flag.
     */
    public void init(boolean isFireEvent) {
        if (checkIsLogin()) {
            if (!init) {
                init = true;
                LoginAfterHanlder.loginHandler();
                if (isFireEvent) {
                    fireEvent(LOGIN);
                }
            }
        }
    }

    /**
     * Order matters: the JSON is kept in memory, saved encrypted with commit, then reparsed with
     * changeUserInfo true so loginInfo matches it; a parse failure is thrown to the caller after
     * the save.
     */
    public void setLoginUserInfo(JSONObject json) throws Exception {
        if (json == null) {
            throw new NullPointerException("login info is null");
        }
        this.localLoginJson = json;
        // Encrypted with the package name as the key argument; checkLoginInfoJson reverses it with
        // decryptString.
        String content = SignatureTool.encryptString(ApplicationConfig.packageName, json.toString());
        getLoginInfoPreferences().edit().putString(CONTENT, content).commit();
        checkLoginInfo(true);
    }

    /**
     * Any exception from loading or parsing is swallowed and reported as false, so an empty or
     * unreadable stored value reads as logged out.
     */
    public Boolean checkIsLogin() {
        try {
            checkLoginInfo(false);
            return !loginInfo.isLoginInfoNull();
        } catch (Exception e) {

        }
        return Boolean.FALSE;

    }

    /**
     * Loads only when there is no in-memory JSON. A missing key, an empty value (as cleanToken
     * writes), failed decryption or invalid JSON each end in a NullPointerException, which the
     * callers catch.
     */
    private void checkLoginInfoJson() {
        if (localLoginJson == null) {
            if (!getLoginInfoPreferences().contains(CONTENT)) {
                throw new NullPointerException("localLoginJson is null");
            }
            String content = getLoginInfoPreferences().getString(CONTENT, "");
            if (StringUtils.isEmpty(content)) {
                throw new NullPointerException("localLoginJson is null");
            }
            try {
                String loginJson = SignatureTool.decryptString(ApplicationConfig.packageName, content);
                localLoginJson = new JSONObject(loginJson);
                // The return still passes through finally; localLoginJson is non-null there, so
                // nothing is thrown.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                localLoginJson = null;
            } finally {
                // After a failure above reset localLoginJson to null, this turns it into a thrown
                // NullPointerException.
                if (localLoginJson == null) {
                    throw new NullPointerException("localLoginJson is null");
                }
            }
        }
    }

    private void checkLoginInfo(boolean changeUserInfo) {
        // true forces a reparse after the JSON has changed; false reuses loginInfo unless it is
        // missing or reports itself empty.
        if (changeUserInfo) {
            checkLoginInfoJson();
            loginInfo = FastJsonTools.parseObject(localLoginJson.toString(), LoginInfo.class);
            if (loginInfo == null) {
                throw new NullPointerException("loginInfo is null");
            }
        } else {
            if (loginInfo == null || loginInfo.isLoginInfoNull()) {
                checkLoginInfoJson();
                loginInfo = FastJsonTools.parseObject(localLoginJson.toString(), LoginInfo.class);
                if (loginInfo == null) {
                    throw new NullPointerException("loginInfo is null");
                }
            }
        }
    }

    /**
     * Returns null instead of throwing when no login can be loaded.
     */
    public UserInfo getUserInfo() {
        try {
            checkLoginInfo(false);
            return loginInfo.user;
        } catch (Exception e) {
            return null;
        }
    }

    public XmppInfo getXmppInfo() {
        try {
            checkLoginInfo(false);
            return loginInfo.xmpp;
        } catch (Exception e) {
            return null;
        }

    }

    public String getToken() {
        try {
            checkLoginInfo(false);
            return loginInfo.token;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getUserInfo may return null; the resulting NullPointerException is caught and null returned,
     * and getUserId below does the same.
     */
    public String getMobile() {
        try {
            UserInfo userInfo = getUserInfo();
            return userInfo.mobile;
        } catch (Exception e) {
            return null;
        }

    }

    public String getUserId() {
        try {
            UserInfo userInfo = getUserInfo();
            return userInfo.user_id;
        } catch (Exception e) {
            return null;
        }

    }

    private void isChangeUserInfo(String key, String value) {
        Map<String, String> param = new ArrayMap<>();
        param.put(key, value);
        isChangeUserInfo(param);
    }

    /**
     * A null or empty map fires a failure and changes nothing. Otherwise each entry is written
     * into the user object of localLoginJson, and the whole JSON is saved through
     * setLoginUserInfo, which also reparses loginInfo. Any failure, such as a missing user object,
     * fires -1.
     */
    private void isChangeUserInfo(Map<String, String> param) {
        try {
            if (param == null || param.isEmpty()) {
                fireEvent(CHANGE_USERINFO, "-1", "update fail");
                return;
            }
            checkLoginInfoJson();
            JSONObject userJson = localLoginJson.optJSONObject("user");
            for (Map.Entry<String, String> entry : param.entrySet()) {
                userJson.put(entry.getKey(), entry.getValue());
            }
            setLoginUserInfo(localLoginJson);
            fireEvent(CHANGE_USERINFO, "0", "update successful");
        } catch (Exception e) {
            fireEvent(CHANGE_USERINFO, "-1", "update fail");
        }
    }

    /**
     * The display head is set even when the JSON update fails.
     */
    public void setUserFace(String url) {
        isChangeUserInfo("face_url", url);
        setShowHead(url);
    }

    public void setNickName(String nick_name) {
        isChangeUserInfo("nick_name", nick_name);
    }

    public void setMobile(String mobile) {
        isChangeUserInfo("mobile", mobile);
    }

    public void setUserName(String user_name) {
        isChangeUserInfo("user_name", user_name);
    }

    public void setUserGender(int sex) {
        isChangeUserInfo("sex", String.valueOf(sex));
    }

    public void setDrivingAge(String driving_age) {
        isChangeUserInfo("driving_age", driving_age);
    }

    public void setSignature(String signature) {
        isChangeUserInfo("signature", signature);
    }

    /**
     * Changing country also clears province and city in the same save, so a single CHANGE_USERINFO
     * event covers all four keys.
     */
    public void setCountry(String country, String nation_id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("country", country);
        param.put("nation_id", nation_id);
        param.put("province", "");
        param.put("city", "");
        isChangeUserInfo(param);
    }

    public void setProvince(String province) {
        isChangeUserInfo("province", province);
    }

    public void setCity(String city) {
        isChangeUserInfo("city", city);
    }

    public void setPrefect() {
        isChangeUserInfo("is_perfect_info", "0");
    }

    /**
     * Clears memory and writes an empty CONTENT, which checkLoginInfoJson treats as absent, then
     * runs the logout teardown; init is reset only afterwards and EXIT fires last.
     */
    public void cleanToken() {
        loginInfo = null;
        localLoginJson = null;
        getLoginInfoPreferences().edit().putString(CONTENT, "").commit();
        LoginAfterHanlder.exitHanlder();
        init = false;
        fireEvent(EXIT);
    }

    /**
     * The display account and head use the keys userName and userHead, apart from the encrypted
     * login JSON, and cleanToken leaves them in place.
     */
    public String getShowAcount() {
        return getLoginInfoPreferences().getString("userName", "");
    }

    public String getShowHead() {
        return getLoginInfoPreferences().getString("userHead", "");
    }

    public void setShowAccount(String acount) {
        getLoginInfoPreferences().edit().putString("userName", acount).commit();
    }

    public void setShowHead(String headUrl) {
        getLoginInfoPreferences().edit().putString("userHead", headUrl).commit();
    }
}
