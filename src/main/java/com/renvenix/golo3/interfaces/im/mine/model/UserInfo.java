/*
 * Holds one user's profile in plain fields with pass-through accessors: most are strings, plus a
 * nested image object, lists, a map and an array. Nothing is validated, converted or defaulted, so
 * every field is null until its setter runs. Getters return the stored collection itself and
 * setters keep the caller's one, so a change made through either side shows on both.
 * TechnicianInfo extends this class, and its serialized form includes these fields.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import com.renvenix.golo3.interfaces.im.group.model.GroupInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 用户信息: a user's profile as the server sends it.
 */
public class UserInfo implements Serializable {

    /**
     * No serialVersionUID is declared, so the runtime derives one from this class's members;
     * adding or removing a field here changes it, and earlier serialized users, including
     * TechnicianInfo copies, then fail to load.
     */
    private String user_id;    // 用户ID
    private String user_name;    // 用户名
    private String nick_name;    // 昵称
    /**
     * Sex is free text; nothing restricts it to fixed values.
     */
    private String sex;    // 性别
    private String signature;    // 签名
    private String role;    // 角色
    private String mobile;    // 手机
    private String email;    // 邮箱
    /**
     * The binding flags are strings, not booleans, so checks on them compare text; null means the
     * value was never set.
     */
    private String is_bind_email;    // 是否绑定邮箱
    private String is_bind_mobile;    // 是否绑定手机
    private String country;    // 国家
    private String province;    // 省份
    private String city;    // 城市
    private String reg_zone;    // 注册区域
    private String identity_tag;    // 身份标签
    /**
     * Dates and times in this class, such as these fields, set_face_time, birthdate, logintime and
     * register_time, are kept as text with no parsing or format check.
     */
    private String issue_date;    // 证件签发日期
    private String expiry_date;    // 证件有效期
    /**
     * The QR content is stored verbatim; this class neither generates nor decodes it.
     */
    private String qr_code;    // 二维码内容
    private String set_face_time;    // 头像设置时间
    private String face_ver;    // 头像版本
    /**
     * Null until set; callers reading image addresses must check it before calling its getters.
     */
    private UserFace userFace;    // 头像
    private String carLogo;    // 车标
    /**
     * The lists are declared as ArrayList, so setters need an ArrayList or a subclass rather than
     * any List, and getters hand back the same list object, not a copy.
     */
    private ArrayList<String> carsLogoUrl;    // 全部车标
    private ArrayList<String> car_series_name;    // 车系
    /**
     * Age is text, so comparing ages as strings puts "9" after "10".
     */
    private String age;    // 年龄
    private String birthdate;    // 生日
    private String tag;    // 标签
    private String profession;    // 职业
    private String driving_age;    // 驾龄
    private String honor;    // 荣誉
    /**
     * Declared as the Map interface, so any implementation may be set; Java serialization of this
     * object succeeds only if that map and its entries are serializable.
     */
    private Map<String, String> drive_tag;    // 驾驶标签
    private String hobby;    // 爱好
    private String logintime;    // 登录时间
    private String often_apper;    // 常出没地
    /**
     * A plain array: the getter returns it directly, so writing into an element changes the array
     * this object holds, and its length is whatever the caller supplied.
     */
    private String[] emergency;    // 紧急联系人
    /**
     * Points and level are strings; any arithmetic on them needs parsing first.
     */
    private String point;    // 积分
    private String point_level;    // 积分等级
    private String register_time;    // 注册时间
    /**
     * Each UserFace element is serialized with the list, which works because UserFace is
     * Serializable.
     */
    private ArrayList<UserFace> photo_album;    // 相册
    /**
     * Serializing a user succeeds only if these GroupInfo elements are themselves Serializable,
     * because ArrayList writes out each element.
     */
    private ArrayList<GroupInfo> cargroup;    // 车群
    private ArrayList<GroupInfo> activitygroup;    // 活动群
    /**
     * Both states are free text; no set of allowed values is enforced here.
     */
    private String apply_state;    // 认证申请状态
    private String status;    // 状态

    /**
     * Returns the id as text, so "0012" and "12" count as different ids, and no numeric ordering
     * applies.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIs_bind_email() {
        return is_bind_email;
    }

    public void setIs_bind_email(String is_bind_email) {
        this.is_bind_email = is_bind_email;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getReg_zone() {
        return reg_zone;
    }

    public void setReg_zone(String reg_zone) {
        this.reg_zone = reg_zone;
    }

    public String getIdentity_tag() {
        return identity_tag;
    }

    public void setIdentity_tag(String identity_tag) {
        this.identity_tag = identity_tag;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getSet_face_time() {
        return set_face_time;
    }

    public void setSet_face_time(String set_face_time) {
        this.set_face_time = set_face_time;
    }

    public String getFace_ver() {
        return face_ver;
    }

    public void setFace_ver(String face_ver) {
        this.face_ver = face_ver;
    }

    /**
     * Returns the shared UserFace reference, so setting fields on it changes this profile.
     */
    public UserFace getUserFace() {
        return userFace;
    }

    public void setUserFace(UserFace userFace) {
        this.userFace = userFace;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public ArrayList<String> getCarsLogoUrl() {
        return carsLogoUrl;
    }

    public void setCarsLogoUrl(ArrayList<String> carsLogoUrl) {
        this.carsLogoUrl = carsLogoUrl;
    }

    public ArrayList<String> getCar_series_name() {
        return car_series_name;
    }

    public void setCar_series_name(ArrayList<String> car_series_name) {
        this.car_series_name = car_series_name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getDriving_age() {
        return driving_age;
    }

    public void setDriving_age(String driving_age) {
        this.driving_age = driving_age;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public Map<String, String> getDrive_tag() {
        return drive_tag;
    }

    /**
     * Stores the caller's map itself, so later edits the caller makes to it appear here.
     */
    public void setDrive_tag(Map<String, String> drive_tag) {
        this.drive_tag = drive_tag;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getOften_apper() {
        return often_apper;
    }

    public void setOften_apper(String often_apper) {
        this.often_apper = often_apper;
    }

    public String[] getEmergency() {
        return emergency;
    }

    /**
     * The array is stored as given, so null, empty and duplicate entries are all kept.
     */
    public void setEmergency(String[] emergency) {
        this.emergency = emergency;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPoint_level() {
        return point_level;
    }

    public void setPoint_level(String point_level) {
        this.point_level = point_level;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public ArrayList<UserFace> getPhoto_album() {
        return photo_album;
    }

    /**
     * Stores the caller's list itself; later changes the caller makes to it appear here.
     */
    public void setPhoto_album(ArrayList<UserFace> photo_album) {
        this.photo_album = photo_album;
    }

    public ArrayList<GroupInfo> getCargroup() {
        return cargroup;
    }

    public void setCargroup(ArrayList<GroupInfo> cargroup) {
        this.cargroup = cargroup;
    }

    public ArrayList<GroupInfo> getActivitygroup() {
        return activitygroup;
    }

    public void setActivitygroup(ArrayList<GroupInfo> activitygroup) {
        this.activitygroup = activitygroup;
    }

    public String getApply_state() {
        return apply_state;
    }

    public void setApply_state(String apply_state) {
        this.apply_state = apply_state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
