/*
 * Serializable annual inspection record that ties one car and user to the current and next check
 * dates, the inspecting unit and the fee, all stored as strings.
 */
package com.renvenix.golo3.six.logic.vehicle;

import java.io.Serializable;

/**
 * 年检记录
 */
public class InspectionEnty implements Serializable {

    private String id;// 记录id
    private String mine_car_id;// 车辆id
    private String current_check_date;// 年检日期
    /**
     * Stored separately and not computed from current_check_date here, so editing one date does
     * not update the other.
     */
    private String next_check_date;// 下次年检日期
    private String check_unit;// 年检单位
    /**
     * Fee as text; null when absent, and it must be parsed before any totalling.
     */
    private String check_money;// 年检费用
    private String user_id;// 用户id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMine_car_id() {
        return mine_car_id;
    }

    public void setMine_car_id(String mine_car_id) {
        this.mine_car_id = mine_car_id;
    }

    public String getCurrent_check_date() {
        return current_check_date;
    }

    public void setCurrent_check_date(String current_check_date) {
        this.current_check_date = current_check_date;
    }

    public String getNext_check_date() {
        return next_check_date;
    }

    public void setNext_check_date(String next_check_date) {
        this.next_check_date = next_check_date;
    }

    public String getCheck_unit() {
        return check_unit;
    }

    public void setCheck_unit(String check_unit) {
        this.check_unit = check_unit;
    }

    public String getCheck_money() {
        return check_money;
    }

    public void setCheck_money(String check_money) {
        this.check_money = check_money;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
