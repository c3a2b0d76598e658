/*
 * Holds one inspection record: its own id, the user and car ids it belongs to, the current and
 * next check dates, the cost, the unit and a remark. Every value is a String stored exactly as
 * given, so dates and money are neither parsed nor checked.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * 车辆年检记录: one annual inspection of a car (bound by FastJson).
 */
public class VehicleAnnualInspection implements Serializable {

    private String id;
    private String user_id;
    private String mine_car_id;
    /**
     * The class does not compare current_check_date with next_check_date; any order between the
     * two dates is left to the code that fills and reads them.
     */
    private String current_check_date;
    private String next_check_date;
    /**
     * Kept as text, so a caller that sums costs must parse it and cope with null or non-numeric
     * values.
     */
    private String check_money;
    private String check_unit;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getCheck_money() {
        return check_money;
    }

    public void setCheck_money(String check_money) {
        this.check_money = check_money;
    }

    public String getCheck_unit() {
        return check_unit;
    }

    public void setCheck_unit(String check_unit) {
        this.check_unit = check_unit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
