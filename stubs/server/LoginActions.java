// Stand-in for the app's cloud (see CloudServer): login, registration, SMS codes, password reset and
// the after-login set-up (user settings, icon URLs).
package server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Users live in the "users" table shared with MineActions (user_id, mobile, password as MD5 hex,
 * name = nick name, uname = user name, face_url, is_perfect_info, openid for third-party accounts,
 * conf = the settings the app sets). Each user's login token sits in "tokens" ({user_id, token});
 * it is made at the first login and stays, because the message module logs in to XMPP as
 * user_id@domain with it (XmppAccounts sets that account when the login is answered). SMS codes
 * go to "codes" ({mobile, code}); a run reads the code there as a phone would read the SMS. From
 * the data file: "xmpp" {ip, port, domain} (see XmppAccounts), "icons" {config_no, icon
 * {icon1..}} (paths on this server).
 */
public class LoginActions implements Actions {

    /** The code the app shows as "wrong verification code" after registering (RegistCompletionActivity). */
    static final int WRONG_CODE = 1025;

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(CloudServer server) {
        // isres 3 is every code of the app; is_check 1: the number must be new (registration),
        // 2: it must belong to an account
        server.on(ConfigActions.key("VERIFY_REQ_SEND_CODE"), (call, store) -> {
            String mobile = call.require("req_info");
            String check = call.param("is_check");
            if ("1".equals(check) && store.first("users", "mobile", mobile) != null) {
                throw new Fail(1, "该手机号已注册");
            }
            if ("2".equals(check) && store.first("users", "mobile", mobile) == null) {
                throw new Fail(1, "该手机号未注册");
            }
            return sendCode(store, mobile);
        });

        server.on(ConfigActions.key("VERIFY_REQUEST_SEND_CODE"), (call, store) ->
                sendCode(store, call.require("keyword")));

        server.on(ConfigActions.key("VERIFY_VERIFY_CODE"), (call, store) -> {
            checkCode(store, call.require("req_info"), call.require("verify_code"), 1);
            return new JSONObject();
        });

        // six stack: loginKey, password (MD5), nick_name, verify_code, pic; legacy: the same names
        server.on(ConfigActions.key("REGISTER"), (call, store) -> {
            String mobile = call.require("loginKey");
            checkCode(store, mobile, call.require("verify_code"), WRONG_CODE);
            if (store.first("users", "mobile", mobile) != null) {
                throw new Fail(1, "该手机号已注册");
            }
            JSONObject user = newUser(store);
            user.put("mobile", mobile);
            user.put("password", call.require("password"));
            user.put("name", call.require("nick_name"));
            user.put("is_perfect_info", 0);
            Call.Upload pic = call.files.get("pic");
            if (pic != null) {
                user.put("face_url", call.baseUrl + store.putFile(pic));
            }
            JSONObject data = new JSONObject(true);
            data.put("user_id", user.getString("user_id"));
            return data;
        });

        // login_key with password (MD5) or with verify_code (SMS login; a new number gets a new
        // account that still has to complete its profile)
        server.on(ConfigActions.key("LOGIN"), (call, store) -> {
            String loginKey = call.require("login_key");
            JSONObject user;
            String code = call.param("verify_code");
            if (code != null && !code.isEmpty()) {
                checkCode(store, loginKey, code, 1);
                user = store.first("users", "mobile", loginKey);
                if (user == null) {
                    user = newUser(store);
                    user.put("mobile", loginKey);
                    user.put("is_perfect_info", 1);
                }
            } else {
                String password = call.require("password");
                user = store.first("users", "mobile", loginKey);
                if (user == null) {
                    user = store.first("users", "uname", loginKey);
                }
                if (user == null || !password.equalsIgnoreCase(user.getString("password"))) {
                    throw new Fail(1, "账号或密码错误");
                }
            }
            return loginAnswer(store, user);
        });

        // openid (RegistInterface.thirdLogin: open_id) of type 1 (WeChat) or 2 (QQ): the account of
        // that openid, made on its first login
        server.on(ConfigActions.key("THIRDPARTYLOGIN"), (call, store) -> {
            String openId = call.require("type") + ":" + call.require(call.param("open_id") != null ? "open_id" : "openid");
            JSONObject user = store.first("users", "openid", openId);
            if (user == null) {
                user = newUser(store);
                user.put("openid", openId);
                user.put("is_perfect_info", 1);
            }
            return loginAnswer(store, user);
        });

        // completes the profile of an SMS-login account: req (mobile), verify_code, nick_name,
        // pass and confirm_pass (MD5), pic
        server.on(ConfigActions.key("PREFECT_INFO"), (call, store) -> {
            String mobile = call.require("req");
            checkCode(store, mobile, call.require("verify_code"), 1);
            JSONObject user = store.first("users", "mobile", mobile);
            if (user == null) {
                throw new Fail(1, "账号不存在");
            }
            String pass = call.require("pass");
            if (!pass.equals(call.require("confirm_pass"))) {
                throw new Fail(1, "两次输入的密码不一致");
            }
            user.put("name", call.require("nick_name"));
            user.put("password", pass);
            user.put("is_perfect_info", 0);
            Call.Upload pic = call.files.get("pic");
            if (pic != null) {
                user.put("face_url", call.baseUrl + store.putFile(pic));
            }
            JSONObject data = new JSONObject(true);
            data.put("nick_name", user.getString("name"));
            data.put("face", user.getString("face_url"));
            return data;
        });

        // a new password with an SMS code: req (mobile), verify_code, pass, confirm_pass (MD5)
        server.on(ConfigActions.key("VERIFY_RESET_PASS"), (call, store) -> {
            String mobile = call.require("req");
            checkCode(store, mobile, call.require("verify_code"), 1);
            JSONObject user = store.first("users", "mobile", mobile);
            if (user == null) {
                throw new Fail(1, "账号不存在");
            }
            String pass = call.require("pass");
            if (!pass.equals(call.require("confirm_pass"))) {
                throw new Fail(1, "两次输入的密码不一致");
            }
            user.put("password", pass);
            return new JSONObject();
        });

        // the user's settings: what USER_SET_CONF sent, read back by USER_GET_CONF (CommonInfo)
        server.on(ConfigActions.key("USER_SET_CONF"), (call, store) -> {
            JSONObject conf = conf(MineActions.user(call, store));
            for (String name : call.params.keySet()) {
                if (!isStandardParam(name)) {
                    conf.put(name, call.params.get(name));
                }
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("USER_GET_CONF"), (call, store) -> conf(MineActions.user(call, store)));

        // icon URLs of the data file; an unchanged config_no gets the same answer
        server.on(ConfigActions.key("CONFIG_ICON_URLS"), (call, store) -> {
            JSONObject icons = store.data().getJSONObject("icons");
            if (icons == null) {
                throw new Fail(1, "no icons");
            }
            JSONObject icon = new JSONObject(true);
            JSONObject paths = icons.getJSONObject("icon");
            for (String key : paths.keySet()) {
                icon.put(key, call.baseUrl + paths.getString(key));
            }
            JSONObject data = new JSONObject(true);
            data.put("config_no", icons.getIntValue("config_no"));
            data.put("icon", icon);
            return data;
        });
    }

    /** A new 6-digit code for the mobile, kept in "codes". */
    static JSONObject sendCode(Store store, String mobile) {
        JSONObject row = new JSONObject(true);
        row.put("mobile", mobile);
        row.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        store.insert("codes", row);
        return new JSONObject();
    }

    /** The code must be one sent to the mobile; otherwise fails with failCode. */
    static void checkCode(Store store, String mobile, String code, int failCode) throws Fail {
        for (JSONObject row : store.find("codes", "mobile", mobile)) {
            if (code.equals(row.getString("code"))) {
                return;
            }
        }
        throw new Fail(failCode, "验证码错误");
    }

    private static JSONObject newUser(Store store) {
        JSONObject user = new JSONObject(true);
        user.put("user_id", String.valueOf(100000 + store.nextId()));
        store.insert("users", user);
        return user;
    }

    /** {token, user, xmpp}: what LoginInfo and the message module read. */
    static JSONObject loginAnswer(Store store, JSONObject user) {
        String userId = user.getString("user_id");
        JSONObject tokenRow = store.first("tokens", "user_id", userId);
        if (tokenRow == null) {
            tokenRow = new JSONObject(true);
            tokenRow.put("user_id", userId);
            tokenRow.put("token", UUID.randomUUID().toString().replace("-", ""));
            store.insert("tokens", tokenRow);
        }
        JSONObject info = new JSONObject(true);
        info.put("user_id", userId);
        info.put("nick_name", user.getString("name"));
        info.put("user_name", user.getString("uname"));
        info.put("face_url", user.getString("face_url"));
        info.put("mobile", user.getString("mobile"));
        info.put("is_bind_mobile", user.getString("mobile") == null ? "0" : "1");
        info.put("sex", user.get("sex") == null ? -1 : user.getIntValue("sex"));
        info.put("signature", user.getString("signature"));
        info.put("driving_age", user.getString("driving_age"));
        info.put("is_perfect_info", user.getIntValue("is_perfect_info"));
        info.put("is_pwd", user.getString("password") == null ? 0 : 1);
        JSONObject answer = new JSONObject(true);
        answer.put("token", tokenRow.getString("token"));
        answer.put("user", info);
        JSONObject xmpp = XmppAccounts.server(store);
        if (xmpp != null) {
            XmppAccounts.register(store, userId, tokenRow.getString("token"));
            answer.put("xmpp", xmpp);
        }
        return answer;
    }

    private static JSONObject conf(JSONObject user) {
        JSONObject conf = user.getJSONObject("conf");
        if (conf == null) {
            conf = new JSONObject(true);
            user.put("conf", conf);
        }
        return conf;
    }

    /** The parameters every request carries (GoloInterface.getRequestUrl). */
    private static boolean isStandardParam(String name) {
        return name.equals("action") || name.equals("user_id") || name.equals("app_id") || name.equals("ver")
                || name.equals("lan") || name.equals("sign");
    }
}
