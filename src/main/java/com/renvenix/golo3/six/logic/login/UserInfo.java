/*
 * Holds one user's profile as public fields and turns them into display strings. Instances reach
 * callers through UserInfoManager.getUserInfo, and the keys UserInfoManager edits in the login
 * JSON's user object match these field names. The getShow methods choose the first field that
 * StringUtils.isEmpty does not reject, or add a unit suffix, so callers get a string even when
 * fields are empty. The setters only assign fields.
 */
package com.renvenix.golo3.six.logic.login;

import com.renvenix.golo3.tools.StringUtils;

/**
 * Description: 用户信息 <br/>
 */
public class UserInfo {
    /**
     * 'ID',
     */
    public String user_id;

    /**
     * '昵称',
     */
    public String nick_name;

    /**
     * '头像',
     */
    public String face_url;

    /**
     * '电子邮件',
     */
    public String email;

    public int is_pwd;

    public int reg_zone;

    public int reg_source;

    /**
     * 签名
     */
    public String signature;

    /**
     * Boxed Long, so it can stay null where a long would default to 0.
     */
    public Long set_face_time;


    /**
     * 是否绑定了邮箱
     */
    public String is_bind_email;

    /**
     * '性别',
     */
    public int sex;

    /**
     * '姓名',
     */
    public String user_name;

    public String pub_id;

    /**
     * '国家（大洲）',
     */
    public String country;

    /**
     * '省份',
     */
    public String province;

    /**
     * '城市',
     */
    public String city;

    /**
     * '国家ID',
     */
    public String nation_id;

    /**
     * '是否已完善个人信息',
     */
    public int is_perfect_info;

    /**
     * '年龄(年)',
     */
    public String age;

    /**
     * '驾龄(年)',
     */
    public String driving_age;
    /**
     * '绑定手机',
     */
    public String mobile;

    /**
     * 是否验证手机
     */
    public String is_bind_mobile;
    /**
     * '角色',
     */
    public int roles;

    /**
     * '认证状态',
     */
    public int tech_status;

    public int is_agree_clause;// 是否同意服务条款

    /**
     * Starts as false unless set.
     */
    public boolean is_365 = false;

    /**
     * 获取显示用户名称
     *
     * @return
     */
    public String getShowName() {
        // Falls back from nick_name to user_name to user_id; e.g. empty nick_name, empty user_name
        // and user_id "123" give "123", and a null user_id gives the text "null" through
        // String.valueOf.
        if (StringUtils.isEmpty(nick_name)) {
            return StringUtils.isEmpty(user_name) ? String.valueOf(user_id) : user_name;
        } else {
            return nick_name;
        }
    }

    /**
     * 获取显示区域（城市->省份->国家->未设置）
     *
     * @return
     */
    public String getShowRegion() {
        // Returns only the most specific non-empty level: city, else province, else country, else
        // 未设置; e.g. an empty city with province "P" returns "P".
        if (StringUtils.isEmpty(city)) {
            if (StringUtils.isEmpty(province)) {
                if (StringUtils.isEmpty(country)) {
                    return "未设置";
                } else {
                    return country;
                }
            } else {
                return province;
            }
        } else {
            return city;
        }
    }

    /**
     * 获取显示年龄
     *
     * @return
     */
    public String getShowAge() {
        // The age text is appended as it is, with no numeric check: "25" gives "25岁", and an empty
        // age gives "0岁".
        if (StringUtils.isEmpty(age)) {
            return "0岁";
        } else {
            return age + "岁";
        }
    }


    /**
     * 获取显示的地区
     *
     * @return
     */
    public String getShowArea() {
        // Unlike getShowRegion, this joins every non-empty part with no separator and leaves out a
        // country equal to 中国. For example, country 中国 with province "A" and city "B" gives "AB",
        // country "X" alone gives "X", and all-empty fields give "".
        StringBuffer buffer = new StringBuffer();
        if (!StringUtils.isEmpty(country)) {
            if (country.equals("中国")) {
                buffer.append("");
            } else {
                buffer.append(country);
            }
        }
        if (!StringUtils.isEmpty(province)) {
            buffer.append(province);
        }
        if (!StringUtils.isEmpty(city)) {
            buffer.append(city);
        }
        return buffer.toString();
    }

    /**
     * 获取显示的驾龄
     *
     * @return
     */
    public String getShowDrivingAge() {
        // Same pattern as getShowAge: "3" gives "3年", and an empty value gives "0年".
        if (StringUtils.isEmpty(driving_age)) {
            return "0年";
        } else {
            return driving_age + "年";
        }
    }

    /**
     * The setters below assign without checks and fire no event; changing a field here does not
     * update the login JSON that UserInfoManager saves.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIs_bind_email(String is_bind_email) {
        this.is_bind_email = is_bind_email;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSet_face_time(Long set_face_time) {
        this.set_face_time = set_face_time;
    }

    public void setRoles(int roles) {
        this.roles = roles;
    }

    public void setReg_zone(int reg_zone) {
        this.reg_zone = reg_zone;
    }

    public void setReg_source(int reg_source) {
        this.reg_source = reg_source;
    }

    public void setIs_agree_clause(int is_agree_clause) {
        this.is_agree_clause = is_agree_clause;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public void setIs_365(boolean is_365) {
        this.is_365 = is_365;
    }

    public void setTech_status(int tech_status) {
        this.tech_status = tech_status;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNation_id(String nation_id) {
        this.nation_id = nation_id;
    }

    public void setIs_perfect_info(int is_perfect_info) {
        this.is_perfect_info = is_perfect_info;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setDriving_age(String driving_age) {
        this.driving_age = driving_age;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setIs_pwd(int is_pwd) {
        this.is_pwd = is_pwd;
    }
}
