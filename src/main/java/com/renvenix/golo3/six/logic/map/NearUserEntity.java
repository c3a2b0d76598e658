/*
 * Describes one nearby car owner as a plain bean: user and display data, the device serial sn, a
 * lat/lon position with its gps_model, and the car status, speed and roles as strings. Getters and
 * setters store and return values unchanged, so callers must interpret status, speed and roles
 * themselves.
 */
package com.renvenix.golo3.six.logic.map;

import java.io.Serializable;

/**
 * 附近的车主
 */
public class NearUserEntity implements Serializable {
    private String user_id;
    private String nick_name;
    private String face_url;
    private String sn;
    /**
     * lat and lon are primitives, so an entry with no position reads 0.0 rather than null.
     */
    private double lat;
    private double lon;
    /** 车辆状态 1:在线 0:离线 */
    private String car_status;
    /**
     * Kept as a String; callers must parse it themselves and handle empty or non-numeric values.
     */
    private String speed;
    private String roles;
    private int gps_model;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getCar_status() {
        return car_status;
    }

    public void setCar_status(String car_status) {
        this.car_status = car_status;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public int getGps_model() {
        return gps_model;
    }

    public void setGps_model(int gps_model) {
        this.gps_model = gps_model;
    }
}
