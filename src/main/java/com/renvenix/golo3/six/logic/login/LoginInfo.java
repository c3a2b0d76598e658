package com.renvenix.golo3.six.logic.login;

import com.renvenix.golo3.tools.StringUtils;

/**
 * Description: 登录返回的信息 <br/>
 * <p>
 * The login reply's data object, bound by FastJson: the token, the user and the XMPP account.
 * </p>
 */
public class LoginInfo {

    /**
     * 登录令牌
     */
    public String token;

    /**
     * 用户信息
     */
    public UserInfo user;

    /**
     * 即时通讯账号信息
     */
    public XmppInfo xmpp;

    /**
     * 登录信息是否为空: no token, or no user id
     */
    public boolean isLoginInfoNull() {
        return StringUtils.isEmpty(token) || user == null || StringUtils.isEmpty(user.user_id);
    }
}
