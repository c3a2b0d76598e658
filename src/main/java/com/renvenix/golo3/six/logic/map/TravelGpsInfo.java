/*
 * Holds one car position and serves both history track points and batch positions. For track
 * points TravelMapLogic fills sn, the coordinates and gps_model. For batch results it also sets
 * direction and status; any field left unset stays 0.
 */
package com.renvenix.golo3.six.logic.map;

/**
 * 车辆的一个gps点（轨迹点或批量位置）
 */
public class TravelGpsInfo {
    private String sn;
    private double latitude;
    private double longitude;
    /** 坐标模式 1:gps(WGS84)坐标 */
    private int gps_model;
    /**
     * Stays 0 for history points, because getHistory never sets it.
     */
    private int direction;
    /** 车辆状态 1:在线 0:离线 */
    private int status;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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

    public int getGps_model() {
        return gps_model;
    }

    public void setGps_model(int gps_model) {
        this.gps_model = gps_model;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
