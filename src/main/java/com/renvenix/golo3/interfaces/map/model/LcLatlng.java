/*
 * Holds one map point. latitude and longitude are public, so code can read them directly or
 * through the getters, and the constants give the values type takes for coordinate systems.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * 经纬度点：坐标、坐标类型（或轨迹回放中的告警类型）、描述、时间和该点的车速
 */
public class LcLatlng implements Serializable {

    /** 坐标类型：WGS84 */
    public static final String MAP_POINT_WGS = "wgs84";
    /** 坐标类型：火星坐标（高德、谷歌） */
    public static final String MAP_POINT_GCJ02 = "gcj02";
    /** 坐标类型：百度坐标 */
    public static final String MAP_POINT_BD09 = "bd09ll";

    public double latitude;
    public double longitude;
    /**
     * Any string is accepted; nothing checks it against the three constants.
     */
    private String type;
    private String description;
    /**
     * Stored as an int, unlike the text time fields in the emergency classes.
     */
    private int time;
    private String carSpeedValue;

    /**
     * Leaves the point at 0.0, 0.0 with type, description and speed null and time 0.
     */
    public LcLatlng() {
    }

    public LcLatlng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getCarSpeedValue() {
        return carSpeedValue;
    }

    public void setCarSpeedValue(String carSpeedValue) {
        this.carSpeedValue = carSpeedValue;
    }

    @Override
    public String toString() {
        // Only latitude, longitude and type are printed; new LcLatlng(22.5, 114.0) gives "LcLatlng
        // [latitude=22.5, longitude=114.0, type=null]".
        return "LcLatlng [latitude=" + latitude + ", longitude=" + longitude + ", type=" + type + "]";
    }
}
