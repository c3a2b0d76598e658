/*
 * Holds one electronic fence as a serializable bean: identifiers, texts, the alarm setting, the
 * rectangle's corner and centre coordinates, and a list-selection flag. Private fields are reached
 * through plain getters and setters that store values as given. isCheck is public and written
 * through setCheck, with no getter, so readers use the field directly.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * 电子围栏：矩形范围（最小/最大经纬度与中心点）、名称、告警开关（0无 1进 2出 3进出）
 */
public class EFence implements Serializable {
    private String bounds_id;
    private String name;
    private String describe;
    /**
     * Stored as an int code, while if_sms beside it is text; a new instance starts at 0.
     */
    private int if_on;
    private String if_sms;
    private String serial_no;
    private String group_id;
    /**
     * The four bounds are set one by one with no check between them, so a caller must keep each
     * min at or below its max.
     */
    private double min_latitude;
    private double min_longitude;
    private double max_latitude;
    private double max_longitude;
    /**
     * The centre is stored, not computed from the bounds, so changing the bounds leaves it as it
     * was unless it is set too.
     */
    private double center_latitude;
    private double center_longitude;
    /** 列表中是否选中（展开） */
    public boolean isCheck;

    public String getBounds_id() {
        return bounds_id;
    }

    public void setBounds_id(String bounds_id) {
        this.bounds_id = bounds_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getIf_on() {
        return if_on;
    }

    public void setIf_on(int if_on) {
        this.if_on = if_on;
    }

    public String getIf_sms() {
        return if_sms;
    }

    public void setIf_sms(String if_sms) {
        this.if_sms = if_sms;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public double getMin_latitude() {
        return min_latitude;
    }

    public void setMin_latitude(double min_latitude) {
        this.min_latitude = min_latitude;
    }

    public double getMin_longitude() {
        return min_longitude;
    }

    public void setMin_longitude(double min_longitude) {
        this.min_longitude = min_longitude;
    }

    public double getMax_latitude() {
        return max_latitude;
    }

    public void setMax_latitude(double max_latitude) {
        this.max_latitude = max_latitude;
    }

    public double getMax_longitude() {
        return max_longitude;
    }

    public void setMax_longitude(double max_longitude) {
        this.max_longitude = max_longitude;
    }

    public double getCenter_latitude() {
        return center_latitude;
    }

    public void setCenter_latitude(double center_latitude) {
        this.center_latitude = center_latitude;
    }

    public double getCenter_longitude() {
        return center_longitude;
    }

    public void setCenter_longitude(double center_longitude) {
        this.center_longitude = center_longitude;
    }

    /**
     * The only accessor for isCheck; it writes the public field.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }
}
