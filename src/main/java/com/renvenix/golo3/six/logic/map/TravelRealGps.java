/*
 * Carries the latest reported state of the tracked car, filled field by field by
 * TravelMapLogic.getLeader from the position reply. lat and lon start as NaN instead of 0, so
 * coordinates that were never set can be found with Double.isNaN. mile and speed stay strings,
 * null when the reply leaves them out.
 */
package com.renvenix.golo3.six.logic.map;

/**
 * 跟踪车辆的最新位置（实时gps）
 */
public class TravelRealGps {
    /**
     * optDouble without a default also returns NaN for a missing or non-numeric key, so both cases
     * read NaN here.
     */
    private double lat = Double.NaN;
    private double lon = Double.NaN;
    /** 坐标模式 1:gps(WGS84)坐标 */
    private int gps_model;
    private int direction;
    /** 车辆状态 1:在线 0:离线 */
    private int status;
    /** 当前行程序号，0表示没有行程 */
    private int trip_sn;
    /** 上报时间（秒） */
    private long sys_time_stamp;
    /** 里程 km */
    private String mile;
    /** 车速 km/h */
    private String speed;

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

    public int getTrip_sn() {
        return trip_sn;
    }

    public void setTrip_sn(int trip_sn) {
        this.trip_sn = trip_sn;
    }

    public long getSys_time_stamp() {
        return sys_time_stamp;
    }

    public void setSys_time_stamp(long sys_time_stamp) {
        this.sys_time_stamp = sys_time_stamp;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
