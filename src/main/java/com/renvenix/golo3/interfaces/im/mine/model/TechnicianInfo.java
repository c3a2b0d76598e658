/*
 * Extends the user profile with the login session (token and the messaging server's ip, port and
 * domain) and with the technician, public-account and company fields, all plain values with
 * pass-through accessors. Because UserInfo is already Serializable, the inherited profile fields
 * are serialized along with these, and the repeated implements clause changes nothing. No
 * serialVersionUID is declared, so the runtime derives one from the class shape; any added or
 * removed member changes it and stops earlier serialized copies from loading.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * 当前登录用户: the user profile plus the login (token, XMPP server) and the technician and seller fields.
 */
public class TechnicianInfo extends UserInfo implements Serializable {

    private String token;    // 登录令牌
    private String ip;    // 即时通讯服务器地址
    /**
     * The port is held as a String, so it must be parsed before use as a number, and a non-numeric
     * value is stored without complaint.
     */
    private String port;    // 即时通讯服务器端口
    private String domain;    // 即时通讯域名
    /**
     * This is a primitive boolean, so it reads false until set and cannot express an unknown
     * state; the same holds for flagShip and updateAllow.
     */
    private boolean is_365;    // 是否365用户
    /**
     * The status is free text; the class imposes no allowed set of values.
     */
    private String tech_status;    // 技师认证状态
    /**
     * These login names are separate from the inherited user_name and nick_name; setting one does
     * not change the other.
     */
    private String login_user_name;    // 登录用户名
    private String login_nick_name;    // 登录昵称
    private String pub_id;    // 公众号ID
    private String pub_name;    // 公众号名称
    /**
     * Although it holds a yes-or-no answer, this field is a String, so it is compared as text,
     * unlike the boolean fields.
     */
    private String is_main_pub;    // 是否主营业务
    private String repair_level;    // 技师等级
    private String repair_type;    // 维修类别
    private String repair_car_type;    // 擅长车型
    /**
     * Work years are text, so no range or numeric check applies.
     */
    private String work_time;    // 工作年限
    private String company_face;    // 厂商头像
    private String company_signature;    // 厂商签名
    private String company_address;    // 厂商地址
    private boolean flagShip;    // 是否旗舰店账号
    private boolean updateAllow;    // 是否可修改商品

    public String getToken() {
        return token;
    }

    /**
     * Nothing here clears or expires the token; the stored value stays until this setter replaces
     * it.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean is_365() {
        return is_365;
    }

    public void setIs_365(boolean is_365) {
        this.is_365 = is_365;
    }

    public String getTech_status() {
        return tech_status;
    }

    public void setTech_status(String tech_status) {
        this.tech_status = tech_status;
    }

    public String getLogin_user_name() {
        return login_user_name;
    }

    public void setLogin_user_name(String login_user_name) {
        this.login_user_name = login_user_name;
    }

    public String getLogin_nick_name() {
        return login_nick_name;
    }

    public void setLogin_nick_name(String login_nick_name) {
        this.login_nick_name = login_nick_name;
    }

    public String getPub_id() {
        return pub_id;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public String getPub_name() {
        return pub_name;
    }

    public void setPub_name(String pub_name) {
        this.pub_name = pub_name;
    }

    public String getIs_main_pub() {
        return is_main_pub;
    }

    public void setIs_main_pub(String is_main_pub) {
        this.is_main_pub = is_main_pub;
    }

    public String getRepair_level() {
        return repair_level;
    }

    public void setRepair_level(String repair_level) {
        this.repair_level = repair_level;
    }

    public String getRepair_type() {
        return repair_type;
    }

    public void setRepair_type(String repair_type) {
        this.repair_type = repair_type;
    }

    public String getRepair_car_type() {
        return repair_car_type;
    }

    public void setRepair_car_type(String repair_car_type) {
        this.repair_car_type = repair_car_type;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public String getCompany_face() {
        return company_face;
    }

    public void setCompany_face(String company_face) {
        this.company_face = company_face;
    }

    public String getCompany_signature() {
        return company_signature;
    }

    public void setCompany_signature(String company_signature) {
        this.company_signature = company_signature;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public boolean isFlagShip() {
        return flagShip;
    }

    public void setFlagShip(boolean flagShip) {
        this.flagShip = flagShip;
    }

    public boolean isupdateAllow() {
        return updateAllow;
    }

    public void setUpdateAllow(boolean updateAllow) {
        this.updateAllow = updateAllow;
    }
}
