package com.renvenix.golo3.six.logic.login;

/**
 * Description: 即时通讯服务器信息 <br/>
 * <p>
 * The "xmpp" object of the login reply: where the message module logs in.
 * </p>
 */
public class XmppInfo {

    /**
     * 服务器地址
     */
    public String ip;

    /**
     * 服务器端口
     */
    public String port;

    /**
     * 服务器域名
     */
    public String domain;
}
