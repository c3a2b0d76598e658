/*
 * Keeps the signed-in user's session. The login JSON is stored encrypted in the default shared
 * preferences and decoded lazily into three cached JSONObjects: the whole login object, its "user"
 * part and its "xmpp" part. From these an in-memory TechnicianInfo is built, and the getters read
 * it first and fall back to the JSON. The profile setters write into that object, then rebuild a
 * login JSON of token, user and xmpp, which setLoginUserInfo re-encrypts and commits. Building a
 * fresh TechnicianInfo runs the login side effects and fires LOGIN_SUCCESSFUL; cleanToken wipes
 * the caches and fires EXIT_SUCCESSFUL. getUserFromNet fetches a fuller profile and only hands it
 * to listeners.
 */
package com.renvenix.golo3.business.im.mine.logic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvenix.golo3.business.im.message.service.GoloMessageService;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.business.push.BasePushMsg;
import com.renvenix.golo3.interfaces.im.group.model.GroupInfo;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.SharedPreference;
import com.renvenix.golo3.tools.SignatureTool;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.UserFaceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import message.business.MessageLoginManager;
import message.service.GoloService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Observers registered through PropertyObservable receive the int event codes declared below via
 * fireEvent; GET_SUCCESSFUL also carries the UserInfo fetched by getUserFromNet as a second
 * argument.
 */
public class UserInfoManager extends PropertyObservable {

    /**
     * Passed to SignatureTool both when setLoginUserInfo encrypts the login JSON and when
     * getLoginInfo decrypts it, so stored content only reads back while both sides use the same
     * value.
     */
    public static String KEY = "com.renvenix.golo3";
    public static String TechnicianCerRole = "256";
    /**
     * In-memory user built by setUserInfo. Getters answer from it before touching the JSON, and
     * setUserInfo leaves it untouched while it holds both a user id and a token.
     */
    private TechnicianInfo userInfo = null;
    /**
     * Preference key under which the encrypted login JSON is kept; cleanToken writes an empty
     * string here, which getLoginInfo treats as no stored login.
     */
    private static final String CONTENT = "login_content";
    /**
     * Event codes for fireEvent: 1 from setUserFace, 2 when setUserInfo builds a new user, 3 from
     * cleanToken, 4 with the UserInfo from getUserFromNet, where the value 4 is also compared with
     * the response state code.
     */
    public static final int BASE_USERINFO_CHANGED = 1;
    public static final int LOGIN_SUCCESSFUL = 2;
    public static final int EXIT_SUCCESSFUL = 3;
    public static final int GET_SUCCESSFUL = 4;
    /**
     * Set and read through setRegester and isRegester; held only in memory, never written to
     * preferences here.
     */
    private boolean isRegester;
    // 登陆的JSON串
    private JSONObject localLoginJson;
    // 用户信息里面的JSON串
    private JSONObject userJson;

    // xmpp信息的JSON串
    private JSONObject xmppJson;

    /**
     * Every value this class persists, the login content, "showFace" and "userName", lives in the
     * application's default shared preferences.
     */
    public SharedPreferences getLoginInfoPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationConfig.context);
    }

    /**
     * Returns true only when the stored login has a user part with user_id, the login object has a
     * token, and setUserInfo ran without a JSONException. All checks run even after one fails, so
     * setUserInfo is always attempted when a user part exists; if userInfo is not yet built, this
     * call performs the full login side effects. Example: stored
     * {"token":"t","user":{"user_id":"7"}} gives true, with the xmpp step skipped because there is
     * no "xmpp" part.
     */
    public Boolean checkIsLogin() {
        boolean flag = true;
        // getLoginUser also loads localLoginJson, which the token check below reads; a non-null
        // user part can only come from that field, so it is set here.
        JSONObject userJson = getLoginUser();
        if (userJson != null) {
            // The token sits on the whole login object, while user_id lives inside its "user"
            // part.
            if (!localLoginJson.has("token") || localLoginJson.isNull("token")) {
                flag = false;
            }
            if (!userJson.has("user_id") || userJson.isNull("user_id")) {
                flag = false;
            }

            // A login object without "token" makes setUserInfo throw, so a missing token also ends
            // in the catch and returns false.
            try {
                setUserInfo(userJson, true);
            } catch (JSONException e) {
                e.printStackTrace();
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**是否为主营业务*/
    public boolean is_main_pub(){
        // True only when userInfo exists and its main-pub value is exactly "1"; there is no JSON
        // fallback, so before userInfo is built this reports false.
        boolean is_main_pub=false;
        if(userInfo!=null){
            String mainPub=userInfo.getIs_main_pub();
            if(mainPub!=null&&mainPub.equals("1")){
                is_main_pub=true;
            }else{
                is_main_pub=false;
            }
        }
        return is_main_pub;
    }
    /**
     * 根据登录返回的用户信息生成当前用户信息
     * @throws JSONException
     */
    private synchronized void setUserInfo(JSONObject userJson, boolean isFire) throws JSONException {
        // Rebuilds only when userInfo is missing or lacks a user id or token, otherwise returns at
        // once; this is why setters that go through setLoginUserInfo for the same user never
        // repeat the login side effects. The method is synchronized, so two concurrent callers
        // cannot both see an empty userInfo and both run the login steps.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUser_id()) || TextUtils.isEmpty(userInfo.getToken())) {
            // The new object is assigned before any key is read, so a JSONException from a
            // required key below leaves a partly filled userInfo; once its id and token are set,
            // later calls skip the rebuild.
            userInfo = new TechnicianInfo();
            // user_id and the top-level token are required, because getString throws JSONException
            // when either is absent, which the callers treat as a failed login. The user keys that
            // follow are optional and copied only when present.
            userInfo.setUser_id(userJson.getString("user_id"));
            userInfo.setToken(localLoginJson.getString("token"));
            if (userJson.has("user_name"))
                userInfo.setUser_name(userJson.getString("user_name"));
            if (userJson.has("nick_name"))
                userInfo.setNick_name(userJson.getString("nick_name"));
            if (userJson.has("mobile"))
                userInfo.setMobile(userJson.getString("mobile"));
            if (userJson.has("email"))
                userInfo.setEmail(userJson.getString("email"));
            if (userJson.has("country"))
                userInfo.setCountry(userJson.getString("country"));
            if (userJson.has("province"))
                userInfo.setProvince(userJson.getString("province"));
            if (userJson.has("city"))
                userInfo.setCity(userJson.getString("city"));
            if (userJson.has("is_365"))
                userInfo.setIs_365(userJson.getBoolean("is_365"));
            if (userJson.has("tech_status"))
                userInfo.setTech_status(userJson.getString("tech_status"));
            UserFace userFace = new UserFace();
            if (userJson.has("face_url")) {
                userFace.setFace_url(userJson.getString("face_url"));

                // The face URL is also saved as "showFace" so getShowFace can answer from
                // preferences alone, without a decoded login.
                SharedPreferences loginInfo = getLoginInfoPreferences();
                loginInfo.edit().putString("showFace", userFace.getFace_url()).commit();
            }
            if (userJson.has("thumb_url"))
                userFace.setThumb_url(userJson.getString("thumb_url"));
            if (userJson.has("portrait_url"))
                userFace.setPortrait_url(userJson.getString("portrait_url"));
            // When only face_url is known, the thumbnail URL is derived from it by UserFaceUtils,
            // so a user part with face_url but no thumb_url still yields a thumb for
            // getUserFace(2).
            if (StringUtils.isEmpty(userFace.getThumb_url()) && !StringUtils.isEmpty(userFace.getFace_url())) {
                userFace.setThumb_url(UserFaceUtils.getFaceThumbnailUrlByFaceUrl(userFace.getFace_url()));
            }
            // "roles" is stored through toString, so an array or object value is kept as its JSON
            // text.
            if (userJson.has("roles"))
                userInfo.setRole(userJson.get("roles").toString());
            userInfo.setUserFace(userFace);
            // When an "xmpp" part exists, domain, port and ip are all read with getString; a
            // missing one throws and stops every login step after it.
            JSONObject xmppJson = getLoginXmpp();
            if (xmppJson != null) {
                userInfo.setDomain(xmppJson.getString("domain"));
                userInfo.setPort(xmppJson.getString("port"));
                userInfo.setIp(xmppJson.getString("ip"));
            }
            // Steps that run only on a rebuild, in order: hand the login JSON string to
            // MessageLoginManager, call BasePushMsg.initAllUnReadMsg, clear SharedPreference, fire
            // LOGIN_SUCCESSFUL, set the IM login flag to "1", then start the message service with
            // "action_login" and refresh the history list.
            final String loginJsonStr = localLoginJson.toString();
            MessageLoginManager.saveLoginInfo(loginJsonStr);
            BasePushMsg.initAllUnReadMsg();
            /** 用户登陆清空之前的历史记录 */
            SharedPreference.clearPre();

            fireEvent(LOGIN_SUCCESSFUL);

            GoloService.setIsLoginIm("1");
            // Only SecurityException is caught. If startService throws it,
            // WorkTask.updateHistoryList is skipped, but observers have already received
            // LOGIN_SUCCESSFUL.
            try {
                Intent localIntent = new Intent(ApplicationConfig.context, GoloMessageService.class);
                localIntent.setAction("action_login");
                ApplicationConfig.context.startService(localIntent);

                WorkTask.updateHistoryList();
            } catch (SecurityException localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * Decodes the stored login content only while the field is null. After that the held object is
     * returned until cleanToken clears it.
     */
    private JSONObject getLoginInfo() {

        if (localLoginJson == null) {
            if (getLoginInfoPreferences().contains(CONTENT)) {
                String userContent = getLoginInfoPreferences().getString(CONTENT, "");
                if (!TextUtils.isEmpty(userContent)) {
                    try {
                        // Content is decrypted with KEY before parsing. A response wrapped as
                        // {"data":{...}} is unwrapped so later reads see the inner object, and
                        // content saved by setLoginUserInfo without that wrapper is taken as it
                        // is.
                        localLoginJson = new JSONObject(SignatureTool.decryptString(KEY, userContent));
                        if (localLoginJson != null && localLoginJson.has("data")
                                && !localLoginJson.isNull("data")) {
                            localLoginJson = localLoginJson.getJSONObject("data");
                        }
                    } catch (Exception e) {
                        // A decrypt or parse failure returns null for this call and leaves the
                        // stored content in preferences, so while the field stays null each later
                        // call tries the decode again.
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return localLoginJson;
    }

    /**
     * Cached after the first non-null read. setLoginUserInfo and cleanToken reset it, so it follows
     * the login JSON currently held.
     */
    private JSONObject getLoginUser() {
        if (userJson == null) {
            JSONObject loginInfo = getLoginInfo();
            // If "user" is missing or is not an object, the cache stays null and the next call
            // looks again.
            if (loginInfo != null && loginInfo.has("user")) {
                try {
                    userJson = loginInfo.getJSONObject("user");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return userJson;
    }

    private JSONObject getLoginXmpp() {
        // Same lazy caching as getLoginUser, for the "xmpp" part; only setLoginUserInfo and
        // cleanToken clear it, so it keeps the values read at first use.
        if (xmppJson == null) {
            JSONObject loginInfo = getLoginInfo();
            if (loginInfo != null && loginInfo.has("xmpp")) {
                try {
                    xmppJson = loginInfo.getJSONObject("xmpp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return xmppJson;
    }

    public void setLoginUserInfo(JSONObject jsonObject) {
        // Replaces the current login with the given object, persists it encrypted and lets
        // setUserInfo rebuild the in-memory user when needed; a null argument changes nothing.
        if (jsonObject != null) {
            try {
                // The field is swapped and both part caches are cleared before getLoginUser runs
                // below, so it reads the new object rather than returning the old parts.
                localLoginJson = jsonObject;
                this.userJson = null;
                this.xmppJson = null;
                JSONObject newUser = jsonObject.optJSONObject("user");
                // A different or absent user_id drops the in-memory user so setUserInfo rebuilds
                // from the new JSON. With the same id the old userInfo is kept and its fields are
                // not refreshed from the new JSON. Example: held id "7" with a new user id "7"
                // keeps it; a new id "8" rebuilds it and fires LOGIN_SUCCESSFUL.
                if (userInfo != null && (newUser == null
                        || !TextUtils.equals(userInfo.getUser_id(), newUser.optString("user_id")))) {
                    userInfo = null;
                }
                String userInfoContent = SignatureTool.encryptString(KEY, jsonObject.toString());
                // commit writes synchronously, so the encrypted copy is stored before setUserInfo
                // starts its side effects.
                getLoginInfoPreferences().edit().putString(CONTENT, userInfoContent).commit();
                JSONObject userJson = getLoginUser();
                setUserInfo(userJson, false);
            } catch (Exception e) {
                // Any failure, including those thrown by setUserInfo, is printed and swallowed;
                // the new JSON stays both in the field and in preferences.
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the named key of the user part as a string; null when there is no user part, the key
     * is absent, or the read throws.
     */
    private String getValue(String name) {
        JSONObject userJson = getLoginUser();
        if (userJson != null) {
            if (userJson.has(name)) {
                try {
                    return userJson.getString(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The in-memory id wins, else the user part is read. An empty id in both places yields null,
     * so callers may test for null or empty alike.
     */
    public String getUserId() {
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getUser_id())) {
            return userInfo.getUser_id();
        }
        String user_id = getValue("user_id");
        if (!TextUtils.isEmpty(user_id)) {
            return user_id;
        }
        return null;
    }

    /**
     * Like most getters here, it answers null unless a user id resolves. The token then comes from
     * userInfo, else from the top-level "token" of the login object.
     */
    public String getToken() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getToken())) {
            return userInfo.getToken();
        }
        // optString with a null fallback gives null for a missing key, and an empty token is
        // turned into null below as well.
        String token = getLoginInfo() != null ? getLoginInfo().optString("token", null) : null;
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return null;
    }

    public String getUsername() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getUser_name())) {
            return userInfo.getUser_name();
        }
        String userName = getValue("user_name");
        if (!TextUtils.isEmpty(userName)) {
            return userName;
        }
        return null;
    }

    public String getNickname() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getNick_name())) {
            return userInfo.getNick_name();
        }
        String nickName = getValue("nick_name");
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        return null;
    }

    public String getSignature() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getSignature())) {
            return userInfo.getSignature();
        }
        String signature = getValue("signature");
        if (!TextUtils.isEmpty(signature)) {
            return signature;
        }
        return null;
    }

    public String getRole() {
        String userId = getUserId();
        if (userId == null) {
            return null;
        }
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getRole())) {
            return userInfo.getRole();
        }
        // The fallback reads "role", the key setRole saves, whereas setUserInfo fills userInfo
        // from "roles". With no value in either place "0" is returned, not null.
        String role = TextUtils.isEmpty(getValue("role")) ? "0" : getValue("role");
        return role;
    }

    public String getApplyStatus() {
        String userId = getUserId();
        if (userId == null) {
            return null;
        }
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getApply_state())) {
            return userInfo.getApply_state();
        }
        // With no apply status in userInfo or the user part, "-1" is returned rather than null.
        String status = TextUtils.isEmpty(getValue("apply_status")) ? "-1" : getValue("apply_status");
        return status;
    }

    /**
     * Has no JSON fallback: without userInfo the answer is false even when the stored user part
     * holds is_365.
     */
    public boolean is_365() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        if (userInfo != null) {
            return userInfo.is_365();
        }

        return false;
    }

    public String getMobile() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getMobile())) {
            return userInfo.getMobile();
        }
        String mobile = getValue("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        return null;
    }

    public String getCountry() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // Here and in getProvince, getIs_bind_mobile and getCity the in-memory value is used when
        // merely non-null, so an empty string set by setRegion comes back as "" rather than
        // falling through to the JSON.
        if (userInfo != null && userInfo.getCountry() != null) {
            return userInfo.getCountry();
        }
        String country = getValue("country");
        if (!TextUtils.isEmpty(country)) {
            return country;
        }
        return null;
    }

    public String getProvince() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (userInfo != null && userInfo.getProvince() != null) {
            return userInfo.getProvince();
        }
        String province = getValue("province");
        if (!TextUtils.isEmpty(province)) {
            return province;
        }
        return null;
    }

    public String getIs_bind_mobile() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (userInfo != null && userInfo.getIs_bind_mobile() != null) {
            return userInfo.getIs_bind_mobile();
        }
        String is_bind_mobile = getValue("is_bind_mobile");
        if (!TextUtils.isEmpty(is_bind_mobile)) {
            return is_bind_mobile;
        }
        return null;
    }

    public String getCity() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (userInfo != null && userInfo.getCity() != null) {
            return userInfo.getCity();
        }
        String city = getValue("city");
        if (!TextUtils.isEmpty(city)) {
            return city;
        }
        return null;
    }

    public String getUserFace(int type) {
        // Requires userInfo with a face object and a user id. Type 1 gives the face URL, 2 the
        // thumb, 3 the portrait; 2 and 3 fall back to their own JSON key and then to face_url, and
        // any other type yields null. Example: with no thumb anywhere but face_url "f",
        // getUserFace(2) returns "f".
        if (userInfo == null || getUserId() == null || userInfo.getUserFace() == null) {
            return null;
        }

        // 1: 头像, 2: 缩略图, 3: 肖像
        switch (type) {
            case 1:
                return !StringUtils.isEmpty(userInfo.getUserFace().getFace_url()) ? userInfo
                        .getUserFace().getFace_url() : getValue("face_url");
            case 2:
                return !StringUtils.isEmpty(userInfo.getUserFace().getThumb_url()) ? userInfo
                        .getUserFace().getThumb_url() : !TextUtils.isEmpty(getValue("thumb_url")) ? getValue("thumb_url")
                        : getValue("face_url");
            case 3:
                return !StringUtils.isEmpty(userInfo.getUserFace().getPortrait_url()) ? userInfo
                        .getUserFace().getPortrait_url() : !TextUtils.isEmpty(getValue(
                                "portrait_url")) ? getValue("portrait_url") : getValue("face_url");

        }
        return null;
    }

    private void saveNewJsonObject(String name, String str) {
        // Builds a login JSON holding only xmpp, user and token, puts the changed field into the
        // user part and hands it to setLoginUserInfo, which re-encrypts and stores it. Any other
        // top-level keys of the previous login object are not carried over.
        JSONObject newJson = new JSONObject();
        try {
            newJson.put("xmpp", getLoginXmpp());
            // put changes the cached user part in place and returns that same object; under
            // org.json a null value removes the key instead of storing it.
            newJson.put("user", getLoginUser().put(name, str));
            // getToken reads the in-memory token first, so the token carried forward is the one
            // the session was built with.
            newJson.put("token", getToken());
            try {
                // The user part keeps its user_id, so setLoginUserInfo keeps userInfo and
                // setUserInfo returns without repeating the login side effects.
                setLoginUserInfo(newJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户名称
     */
    public void setUser_name(String user_name) {
        // This setter and the similar ones below return when no user id resolves, update the
        // in-memory user, then persist through saveNewJsonObject; unlike setUserFace they fire no
        // event.
        if (getUserId() == null) {
            return;
        }
        userInfo.setUser_name(user_name);
        saveNewJsonObject("user_name", user_name);
    }

    /**
     * 用户昵称
     */
    public void setNick_name(String nick_name) {
        if (getUserId() == null) {
            return;
        }
        userInfo.setNick_name(nick_name);
        saveNewJsonObject("nick_name", nick_name);
    }

    /**
     * 用户角色
     */
    public void setRole(String role) {
        if (getUserId() == null) {
            return;
        }
        userInfo.setRole(role);
        saveNewJsonObject("role", role);
    }

    /**
     * 用户个性签名
     */
    public void setSignature(String signature) {
        if (getUserId() == null) {
            return;
        }
        userInfo.setSignature(signature);
        saveNewJsonObject("signature", signature);
    }

    /**
     * 电话号码
     */
    public void setMobile(String mobile) {
        if (getUserId() == null) {
            return;
        }
        userInfo.setMobile(mobile);
        saveNewJsonObject("mobile", mobile);
    }

    /**
     * 邮箱地址
     */
    public void setEmail(String email) {
        if (getUserId() == null) {
            return;
        }
        userInfo.setEmail(email);
        saveNewJsonObject("email", email);
    }

    /**
     * Unlike most getters, getEmail, getLogin_user_name and getLogin_nick_name do not require a
     * user id before answering.
     */
    public String getEmail() {
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getEmail())) {
            return userInfo.getEmail();
        }
        String email = getValue("email");
        if (!TextUtils.isEmpty(email)) {
            return email;
        }
        return null;
    }

    /**
     * 登陆用户名称
     */
    public void setLogin_user_name(String login_user_name) {
        if (getUserId() == null) {
            return;
        }
        userInfo.setLogin_user_name(login_user_name);
        saveNewJsonObject("login_user_name", login_user_name);
    }

    public String getLogin_user_name() {
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getLogin_user_name())) {
            return userInfo.getLogin_user_name();
        }
        String userName = getValue("login_user_name");
        if (!TextUtils.isEmpty(userName)) {
            return userName;
        }
        return null;
    }

    /**
     * 登陆用户昵称
     */
    public void setLogin_nick_name(String login_nick_name) {
        if (getUserId() == null) {
            return;
        }
        userInfo.setLogin_nick_name(login_nick_name);
        saveNewJsonObject("login_nick_name", login_nick_name);
    }

    public String getLogin_nick_name() {
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getLogin_nick_name())) {
            return userInfo.getLogin_nick_name();
        }
        String nickName = getValue("login_nick_name");
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        return null;
    }

    /**
     * 地区
     */
    public void setRegion(String country, String province, String city) {
        // Has no user id check. Null parts become "", and each part goes through its own
        // saveNewJsonObject call, so the login JSON is rebuilt, encrypted and committed three
        // times.
        SharedPreferences loginInfo = getLoginInfoPreferences();
        SharedPreferences.Editor editor = loginInfo.edit();
        userInfo.setCountry((country != null ? country : ""));
        userInfo.setProvince((province != null ? province : ""));
        userInfo.setCity((city != null ? city : ""));
        saveNewJsonObject("country", country != null ? country : "");
        saveNewJsonObject("province", province != null ? province : "");
        saveNewJsonObject("city", city != null ? city : "");
        editor.commit();
    }

    public void setUserFace(UserFace userFace) {
        if (getUserId() == null) {
            return;
        }
        // Only non-empty URLs reach the JSON, so an empty thumb leaves the stored thumb_url as it
        // was while userInfo holds the new face object. The face URL also updates "showFace", and
        // this is the one setter that fires BASE_USERINFO_CHANGED.
        userInfo.setUserFace(userFace);
        if (!StringUtils.isEmpty(userFace.getFace_url())) {
            saveNewJsonObject("face_url", userFace.getFace_url());
        }
        if (!StringUtils.isEmpty(userFace.getThumb_url())) {
            saveNewJsonObject("thumb_url", userFace.getThumb_url());
        }
        if (!StringUtils.isEmpty(userFace.getPortrait_url())) {
            saveNewJsonObject("portrait_url", userFace.getPortrait_url());
        }
        SharedPreferences loginInfo = getLoginInfoPreferences();
        loginInfo.edit().putString("showFace", userFace.getFace_url()).commit();
        fireEvent(BASE_USERINFO_CHANGED);
    }

    /**
     * 技术等级
     */
    public void setRepair_level(String tech_level) {
        if (getUserId() == null) {
            return;
        }
        userInfo.setRepair_level(tech_level);
        // The technician fields are saved under the short JSON keys "tech_level", "twork" and
        // "tage", which getTech_level, getWork_time and getRepair_type read back.
        saveNewJsonObject("tech_level", tech_level);
    }

    /**
     * 工作年限
     */
    public void setWork_time(String twork) {
        if (getUserId() == null) {
            return;
        }
        userInfo.setWork_time(twork);
        saveNewJsonObject("twork", twork);
    }

    /**
     * 擅长品牌
     */
    public void setRepair_type(String tage) {
        if (getUserId() == null) {
            return;
        }
        userInfo.setRepair_type(tage);
        saveNewJsonObject("tage", tage);
    }

    public String getTech_level() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getRepair_level())) {
            return userInfo.getRepair_level();
        }
        String repairLevelString = getValue("tech_level");
        if (!TextUtils.isEmpty(repairLevelString)) {
            return repairLevelString;
        }
        return null;
    }

    public String getWork_time() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getWork_time())) {
            return userInfo.getWork_time();
        }
        String workTimeString = getValue("twork");
        if (!TextUtils.isEmpty(workTimeString)) {
            return workTimeString;
        }
        return null;
    }

    public String getRepair_type() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getRepair_type())) {
            return userInfo.getRepair_type();
        }
        String repairTypeString = getValue("tage");
        if (!TextUtils.isEmpty(repairTypeString)) {
            return repairTypeString;
        }
        return null;
    }

    public void cleanToken() {
        // Clears the in-memory user and all three JSON caches, then overwrites the stored content
        // with an empty string so the next read finds nothing to decode. The "showFace" and
        // "userName" preferences stay, and observers receive EXIT_SUCCESSFUL.
        if (userInfo != null) {
            userInfo = null;
        }
        localLoginJson = null;
        userJson = null;
        xmppJson = null;
        getLoginInfoPreferences().edit().putString(CONTENT, "").commit();
        fireEvent(EXIT_SUCCESSFUL);
    }

    public TechnicianInfo getUserInfo() {
        // Can still return null after getUserId succeeds from the JSON alone, because userInfo is
        // only built by setUserInfo.
        if (StringUtils.isEmpty(getUserId())) {
            return null;
        }
        return userInfo;
    }

    public String getShowAcount() {

        // Returns the account name saved by setShowAccount, or "" when none was saved; cleanToken
        // does not remove it.
        SharedPreferences loginInfo = getLoginInfoPreferences();
        return loginInfo.getString("userName", "");
    }

    public String getShowFace() {
        SharedPreferences loginInfo = getLoginInfoPreferences();
        return loginInfo.getString("showFace", "");
    }

    public void setShowAccount(String username) {
        // Empty or null names are ignored, so the last non-empty account name stays stored.
        if (TextUtils.isEmpty(username))
            return;

        SharedPreferences loginInfo = getLoginInfoPreferences();
        loginInfo.edit().putString("userName", username).commit();
    }

    public boolean isRegester() {
        return isRegester;
    }

    public void setRegester(boolean isRegester) {
        this.isRegester = isRegester;
    }

    public String getPubId() {
        // Reads userInfo first, else "public_id" of the user part; optString gives "" for a
        // missing key, which ends in null.
        String pub_id = "";
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getPub_id())) {
            pub_id = userInfo.getPub_id();
            return pub_id;
        } else {
            JSONObject loginUser = getLoginUser();

            if (loginUser == null) {
                return null;
            }
            pub_id = loginUser.optString("public_id");
            if (!TextUtils.isEmpty(pub_id)) {
                return pub_id;
            }
        }
        return null;
    }

    /** 本人用户信息中所在厂商Id */
    public void setPublicId(String public_id) {
        if (StringUtils.isEmpty(getUserId())) {
            return;
        }
        if (userInfo != null) {
            userInfo.setPub_id(public_id);
        }
        saveNewJsonObject("public_id", public_id);
    }

    /** 本人用户信息中所在厂商名字 */
    public void setPublicName(String public_name) {
        if (StringUtils.isEmpty(getUserId())) {
            return;
        }
        if (userInfo != null) {
            userInfo.setPub_name(public_name);
        }
        saveNewJsonObject("public_name", public_name);
    }

    public String getCompanyface() {
        // The company getters return null unless both a user id and a pub id resolve, then read
        // userInfo and fall back to the "public_*" keys written by the matching setters.
        String userId = getUserId();
        String pubId = getPubId();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(pubId)) {
            return null;
        }
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getCompany_face())) {
            return userInfo.getCompany_face();
        }
        String company_face = "";
        JSONObject loginUser = getLoginUser();
        if (loginUser == null) {
            return null;
        }
        company_face = loginUser.optString("public_face");
        if (!TextUtils.isEmpty(company_face)) {
            return company_face;
        }
        return null;
    }

    /** 本人信息中厂商头像 */
    public void setCompanyFace(String public_face) {
        if (StringUtils.isEmpty(getUserId())) {
            return;
        }
        if (userInfo != null) {
            userInfo.setCompany_face(public_face);
        }
        saveNewJsonObject("public_face", public_face);
    }

    public String getCompanySignature() {
        String userId = getUserId();
        String pubId = getPubId();
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(pubId)) {
            return null;
        }
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getCompany_signature())) {
            return userInfo.getCompany_signature();
        }
        String company_signature = "";
        JSONObject loginUser = getLoginUser();
        if (loginUser == null) {
            return null;
        }

        // getString throws when "public_signature" is absent; the catch keeps the empty default,
        // so the method returns null.
        try {
            company_signature = loginUser.getString("public_signature");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(company_signature)) {
            return company_signature;
        }
        return null;
    }

    /** 本人信息中厂商签名 */
    public void setCompanySignature(String public_signature) {
        if (StringUtils.isEmpty(getUserId())) {
            return;
        }
        if (userInfo != null) {
            userInfo.setCompany_signature(public_signature);
        }
        saveNewJsonObject("public_signature", public_signature);
    }

    public String getCompanyAddress() {
        String userId = getUserId();
        String pubId = getPubId();
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(pubId)) {
            return null;
        }
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getCompany_address())) {
            return userInfo.getCompany_address();
        }
        String company_address = "";
        JSONObject loginUser = getLoginUser();
        if (loginUser == null) {
            return null;
        }
        try {
            company_address = loginUser.getString("public_address");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(company_address)) {
            return company_address;
        }
        return null;
    }

    /** 本人信息中厂商地址 */
    public void setCompanyAddress(String public_address) {
        if (StringUtils.isEmpty(getUserId())) {
            return;
        }
        if (userInfo != null) {
            userInfo.setCompany_address(public_address);
        }
        saveNewJsonObject("public_address", public_address);
    }

    /**
     * 是否是旗舰店账号
     */
    public boolean isFlagShip() {
        // Once userInfo exists its value decides and the JSON is not read. The fallback parses
        // "isGeneralFactory" with Boolean.valueOf, which yields true only for "true" in any letter
        // case.
        boolean isGeneralFactory = false;
        if (userInfo != null) {
            isGeneralFactory = userInfo.isFlagShip();
        } else {
            String factoryStr = getValue("isGeneralFactory");
            try {
                if (!TextUtils.isEmpty(factoryStr)) {
                    isGeneralFactory = Boolean.valueOf(factoryStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isGeneralFactory;
    }

    /**
     * 是否具有修改商品权限的账号
     */
    public boolean isSellerUpdateAllow() {
        // Same pattern as isFlagShip, with the "isHandle" key as the fallback.
        boolean isHandle = false;
        if (userInfo != null) {
            isHandle = userInfo.isupdateAllow();
        } else {
            String factoryStr = getValue("isHandle");
            try {
                if (!TextUtils.isEmpty(factoryStr)) {
                    isHandle = Boolean.valueOf(factoryStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isHandle;
    }

    /**
     * 从网络得到用户的基本信息并通知监听者
     */
    public void getUserFromNet(final Context context) {
        // Sends the request with lan=zh. The callback copies each present, non-empty response
        // field into a new UserInfo and fires GET_SUCCESSFUL with it. Neither userInfo nor the
        // stored login JSON is changed, so listeners must apply the result themselves.
        PersonalInformationInterface pi = new PersonalInformationInterface(
                context.getApplicationContext());
        // Final so the anonymous callback can fill it; each call of getUserFromNet gets its own
        // instance.
        final UserInfo user = new UserInfo();
        Map<String, String> params = new HashMap<String, String>();
        params.put("lan", "zh");

        pi.getBaseUserInfo(params, new HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int stateCode, int cmdCode, int code, String msg, JSONObject obj) {
                try {
                    // Any state code other than 4 shows the message as a short toast, but parsing
                    // still goes on when obj is non-null.
                    if (stateCode != GET_SUCCESSFUL) {
                        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT)
                                .show();
                    }
                    // A null obj fires no event, so listeners hear nothing for such a response.
                    if (obj != null) {
                        UserFace userFace = new UserFace();
                        if (obj.has("mobile") && !StringUtils.isEmpty(obj.getString("mobile"))) {
                            user.setMobile(obj.getString("mobile"));
                        }
                        if (obj.has("email") && !StringUtils.isEmpty(obj.getString("email"))) {
                            user.setEmail(obj.getString("email"));
                        }
                        if (obj.has("user_name") && !StringUtils.isEmpty(obj.getString("user_name"))) {
                            user.setUser_name(obj.getString("user_name"));
                        }
                        if (obj.has("is_bind_email")
                                && !StringUtils.isEmpty(obj.getString("is_bind_email"))) {
                            user.setIs_bind_email(obj.getString("is_bind_email"));
                        }
                        if (obj.has("is_bind_mobile")
                                && !StringUtils.isEmpty(obj.getString("is_bind_mobile"))) {
                            user.setIs_bind_mobile(obj.getString("is_bind_mobile"));
                        }
                        if (obj.has("sex") && !StringUtils.isEmpty(obj.getString("sex"))) {
                            user.setSex(obj.getString("sex"));
                        }
                        if (obj.has("nick_name") && !StringUtils.isEmpty(obj.getString("nick_name"))) {
                            // Newlines are stripped from the nickname, so "ab\ncd" is stored as
                            // "abcd".
                            user.setNick_name(obj.getString("nick_name").contains("\n") ? obj
                                    .getString("nick_name").replace("\n", "") : obj
                                    .getString("nick_name"));
                        }
                        if (obj.has("signature") && !StringUtils.isEmpty(obj.getString("signature"))) {
                            user.setSignature(obj.getString("signature"));
                        }
                        if (obj.has("set_face_time")
                                && !StringUtils.isEmpty(obj.getString("set_face_time"))) {
                            user.setSet_face_time(obj.getString("set_face_time"));
                        }

                        // The response names the face keys "url" and "thumb"; a face object is
                        // attached only when at least one of them is non-empty.
                        if (obj.has("url") && !StringUtils.isEmpty(obj.getString("url"))) {
                            userFace.setFace_url(obj.getString("url"));
                        }
                        if (obj.has("thumb") && !StringUtils.isEmpty(obj.getString("thumb"))) {
                            userFace.setThumb_url(obj.getString("thumb"));
                        }
                        if (!StringUtils.isEmpty(userFace.getFace_url())
                                || !StringUtils.isEmpty(userFace.getThumb_url())) {
                            user.setUserFace(userFace);
                        }

                        if (obj.has("country") && !StringUtils.isEmpty(obj.getString("country"))) {
                            user.setCountry(obj.getString("country"));
                        }
                        if (obj.has("province") && !StringUtils.isEmpty(obj.getString("province"))) {
                            user.setProvince(obj.getString("province"));
                        }
                        if (obj.has("city") && !StringUtils.isEmpty(obj.getString("city"))) {
                            user.setCity(obj.getString("city"));
                        }

                        if (obj.has("identity_tag")
                                && !StringUtils.isEmpty(obj.getString("identity_tag"))) {
                            user.setIdentity_tag(obj.getString("identity_tag"));
                        }
                        if (obj.has("issue_date")
                                && !StringUtils.isEmpty(obj.getString("issue_date"))) {
                            user.setIssue_date(obj.getString("issue_date"));
                        }
                        if (obj.has("expiry_date")
                                && !StringUtils.isEmpty(obj.getString("expiry_date"))) {
                            user.setExpiry_date(obj.getString("expiry_date"));
                        }
                        if (obj.has("roles") && !StringUtils.isEmpty(obj.getString("roles"))) {
                            user.setRole(obj.getString("roles"));
                        }
                        if (obj.has("reg_zone") && !StringUtils.isEmpty(obj.getString("reg_zone"))) {
                            user.setReg_zone(obj.getString("reg_zone"));
                        }
                        if (obj.has("qrcode_content")
                                && !StringUtils.isEmpty(obj.getString("qrcode_content"))) {
                            user.setQr_code(obj.getString("qrcode_content"));
                        }
                        // The non-empty test runs on the value's string form, then it is read as
                        // an array; a non-array value throws JSONException, which ends parsing and
                        // jumps to the catch at the end.
                        if (obj.has("car_logo_url")
                                && !StringUtils.isEmpty(obj.getString("car_logo_url"))) {
                            ArrayList<String> myCar = new ArrayList<String>();
                            JSONArray cars = obj.getJSONArray("car_logo_url");
                            for (int i = 0; i < cars.length(); i++) {
                                // setCarLogo is called for each element in turn, while myCar
                                // collects all of them in array order.
                                user.setCarLogo(cars.getString(i));
                                myCar.add(i, cars.getString(i));
                            }
                            user.setCarsLogoUrl(myCar);
                        }
                        if (obj.has("face_ver") && !StringUtils.isEmpty(obj.getString("face_ver"))) {
                            user.setFace_ver(obj.getString("face_ver"));
                        }
                        if (obj.has("age") && !StringUtils.isEmpty(obj.getString("age"))) {
                            user.setAge(obj.getString("age"));
                        }
                        if (obj.has("birthday") && !StringUtils.isEmpty(obj.getString("birthday"))) {
                            user.setBirthdate(obj.getString("birthday"));
                        }
                        if (obj.has("tag") && !StringUtils.isEmpty(obj.getString("tag"))) {
                            user.setTag(obj.getString("tag"));
                        }
                        if (obj.has("profession")
                                && !StringUtils.isEmpty(obj.getString("profession"))) {
                            user.setProfession(obj.getString("profession"));
                        }
                        if (obj.has("driving_age")
                                && !StringUtils.isEmpty(obj.getString("driving_age"))) {
                            user.setDriving_age(obj.getString("driving_age"));
                        }
                        if (obj.has("honor") && !StringUtils.isEmpty(obj.getString("honor"))) {
                            user.setHonor(obj.getString("honor"));
                        }
                        if (obj.has("driving_tag")
                                && !StringUtils.isEmpty(obj.getString("driving_tag"))) {

                            // Only the seven known sub-keys are copied; the map is set on the user
                            // even when none of them is present.
                            JSONObject drive_tag = obj.getJSONObject("driving_tag");
                            Map<String, String> drive_lable = new HashMap<String, String>();
                            if (drive_tag.has("tag_time_avg")
                                    && !StringUtils.isEmpty(drive_tag.getString("tag_time_avg"))) {
                                drive_lable.put("tag_time_avg", drive_tag.getString("tag_time_avg"));
                            }
                            if (drive_tag.has("time_tag")
                                    && !StringUtils.isEmpty(drive_tag.getString("time_tag"))) {
                                drive_lable.put("time_tag", drive_tag.getString("time_tag"));
                            }
                            if (drive_tag.has("tag_mileage")
                                    && !StringUtils.isEmpty(drive_tag.getString("tag_mileage"))) {
                                drive_lable.put("tag_mileage", drive_tag.getString("tag_mileage"));
                            }
                            if (drive_tag.has("tag_speed")
                                    && !StringUtils.isEmpty(drive_tag.getString("tag_speed"))) {
                                drive_lable.put("tag_speed", drive_tag.getString("tag_speed"));
                            }
                            if (drive_tag.has("tag_range")
                                    && !StringUtils.isEmpty(drive_tag.getString("tag_range"))) {
                                drive_lable.put("tag_range", drive_tag.getString("tag_range"));
                            }
                            if (drive_tag.has("tag_oil")
                                    && !StringUtils.isEmpty(drive_tag.getString("tag_oil"))) {
                                drive_lable.put("tag_oil", drive_tag.getString("tag_oil"));
                            }
                            if (drive_tag.has("tag_behavior")
                                    && !StringUtils.isEmpty(drive_tag.getString("tag_behavior"))) {
                                drive_lable.put("tag_behavior",
                                        drive_tag.getString("tag_behavior"));
                            }
                            user.setDrive_tag(drive_lable);
                        }
                        if (obj.has("hobby") && !StringUtils.isEmpty(obj.getString("hobby"))) {
                            user.setHobby(obj.getString("hobby"));
                        }
                        if (obj.has("login_time") && !StringUtils.isEmpty(obj.getString("login_time"))) {
                            user.setLogintime(obj.getString("login_time"));
                        }
                        if (obj.has("often_haunt")
                                && !StringUtils.isEmpty(obj.getString("often_haunt"))) {
                            user.setOften_apper(obj.getString("often_haunt"));
                        }
                        if (obj.has("emergency") && !StringUtils.isEmpty(obj.getString("emergency"))) {
                            // Slot 0 holds "sum" and slot 1 "m_num"; a missing or empty sub-key
                            // leaves its slot null.
                            String[] emerg = new String[2];
                            JSONObject emergency = obj.getJSONObject("emergency");
                            if (emergency.has("sum") && !StringUtils.isEmpty(emergency.getString("sum"))) {
                                emerg[0] = emergency.getString("sum");
                            }
                            if (emergency.has("m_num")
                                    && !StringUtils.isEmpty(emergency.getString("m_num"))) {
                                emerg[1] = emergency.getString("m_num");
                            }
                            user.setEmergency(emerg);
                        }
                        if (obj.has("point") && !StringUtils.isEmpty(obj.getString("point"))) {
                            user.setPoint(obj.getString("point"));
                        }
                        if (obj.has("point_level")
                                && !StringUtils.isEmpty(obj.getString("point_level"))) {
                            user.setPoint_level(obj.getString("point_level"));
                        }
                        if (obj.has("reg_time") && !StringUtils.isEmpty(obj.getString("reg_time"))) {
                            user.setRegister_time(obj.getString("reg_time"));
                        }
                        ArrayList<String> car_series_name = new ArrayList<String>();
                        // optJSONArray returns null for a missing or non-array value, so this list
                        // is skipped rather than failing.
                        if (obj.optJSONArray("car_series_name") != null) {
                            for (int i = 0; i < obj.getJSONArray("car_series_name").length(); i++) {
                                car_series_name.add(obj.getJSONArray("car_series_name").getString(i)
                                        .toString());
                            }
                            user.setCar_series_name(car_series_name);
                        }
                        // Each photo entry becomes a UserFace with "url" as face and "thumb" as
                        // thumb; entries with neither are still added, empty.
                        ArrayList<UserFace> photo_ablum = new ArrayList<UserFace>();
                        if (obj.has("photo") && !StringUtils.isEmpty(obj.getString("photo"))) {
                            if (obj.getJSONArray("photo") != null) {
                                JSONArray jsonarray = obj.getJSONArray("photo");
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    UserFace userFace_photo = new UserFace();
                                    JSONObject jsonObject_photo = (JSONObject) jsonarray.get(i);
                                    if (jsonObject_photo.has("url") && !StringUtils.isEmpty(jsonObject_photo.getString("url")))
                                        userFace_photo.setFace_url(jsonObject_photo.getString("url"));
                                    if (jsonObject_photo.has("thumb") && !StringUtils.isEmpty(jsonObject_photo.getString("thumb")))
                                        userFace_photo.setThumb_url(jsonObject_photo.getString("thumb"));
                                    photo_ablum.add(userFace_photo);
                                }
                                user.setPhoto_album(photo_ablum);
                            }
                        }

                        ArrayList<GroupInfo> cargroup = new ArrayList<GroupInfo>();
                        // Car groups map group_id, user_id, name and avatar_thumb; activity groups
                        // below map id, subject and img onto the same GroupInfo fields.
                        if (obj.has("group_car") && !StringUtils.isEmpty(obj.getString("group_car"))) {
                            if (obj.getJSONArray("group_car") != null) {
                                JSONArray jsonArray = obj.getJSONArray("group_car");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    GroupInfo group_info = new GroupInfo();
                                    JSONObject group = (JSONObject) jsonArray.get(i);
                                    if (group.has("group_id")
                                            && !StringUtils.isEmpty(group.getString("group_id")))
                                        group_info.setGroup_id(group.getString("group_id"));
                                    if (group.has("user_id")
                                            && !StringUtils.isEmpty(group.getString("user_id")))
                                        group_info.setUser_id(group.getString("user_id"));
                                    if (group.has("name")
                                            && !StringUtils.isEmpty(group.getString("name")))
                                        group_info.setGroup_name(group.getString("name"));
                                    if (group.has("avatar_thumb")
                                            && !StringUtils.isEmpty(group.getString("avatar_thumb")))
                                        group_info.setAvatar_thumb(group.getString("avatar_thumb"));
                                    cargroup.add(group_info);
                                }
                                user.setCargroup(cargroup);
                            }
                        }

                        ArrayList<GroupInfo> activitygroup = new ArrayList<GroupInfo>();
                        if (obj.has("group_act") && !StringUtils.isEmpty(obj.getString("group_act"))) {
                            if (obj.getJSONArray("group_act") != null) {
                                JSONArray jsonArray = obj.getJSONArray("group_act");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    GroupInfo group_info = new GroupInfo();
                                    JSONObject group = (JSONObject) jsonArray.get(i);
                                    if (group.has("id") && !StringUtils.isEmpty(group.getString("id")))
                                        group_info.setGroup_id(group.getString("id"));
                                    if (group.has("subject")
                                            && !StringUtils.isEmpty(group.getString("subject")))
                                        group_info.setGroup_name(group.getString("subject"));
                                    if (group.has("img") && !StringUtils.isEmpty(group.getString("img")))
                                        group_info.setAvatar_thumb(group.getString("img"));
                                    activitygroup.add(group_info);
                                }
                                user.setActivitygroup(activitygroup);
                            }
                        }

                        if (obj.has("apply_status")
                                && !StringUtils.isEmpty(obj.getString("apply_status"))) {
                            // optString follows the getString check above, so it returns the same
                            // text.
                            user.setApply_state(obj.optString("apply_status"));
                        }

                        // Fired only after every field has been read without a JSONException.
                        fireEvent(GET_SUCCESSFUL, user);
                    }
                } catch (JSONException e) {
                    // On a JSONException listeners still receive GET_SUCCESSFUL, with only the
                    // fields parsed before the failure filled in.
                    fireEvent(GET_SUCCESSFUL, user);
                    e.printStackTrace();
                }
            }
        });
    }
}
