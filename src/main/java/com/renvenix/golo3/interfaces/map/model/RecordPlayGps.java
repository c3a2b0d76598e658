/*
 * Describes one GPS point of a track or footprint: coordinates, time, heading, coordinate mode,
 * owning mileage id and city, plus a point object that is built only on request.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * 轨迹或足迹上的一个gps点
 */
public class RecordPlayGps implements Serializable {
    private double lat;
    private double lon;
    private String time;
    /** 坐标模式："1"为gps(WGS84)坐标，需转百度坐标 */
    private String gps_model = "";
    private double direction;
    /** 足迹点所属的里程id */
    private String mileID;
    private String cityNum;
    private String cityName;
    private LcLatlng point;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGps_model() {
        return gps_model;
    }

    public void setGps_model(String gps_model) {
        this.gps_model = gps_model;
    }

    public double getDirection() {
        return direction;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public String getMileID() {
        return mileID;
    }

    public void setMileID(String mileID) {
        this.mileID = mileID;
    }

    public String getCityNum() {
        return cityNum;
    }

    public void setCityNum(String cityNum) {
        this.cityNum = cityNum;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * 由当前的经纬度生成该点
     */
    public void setPoint() {
        // Copies lat and lon as they are now; later setLat or setLon calls do not update point, so
        // call this again after changing them, and getPoint returns null until the first call.
        point = new LcLatlng(lat, lon);
    }

    public LcLatlng getPoint() {
        return point;
    }
}
