/*
 * Holds one live GPS record of a car: position, coordinate mode, GPS and system times, heading,
 * status, trip serial, idle rate and sudden speed-change counts, all kept as text.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * 车辆实时gps信息，值为服务器给出的文本
 */
public class TrackRealTimeGpsInfo implements Serializable {
    /**
     * Coordinates are strings; Double.parseDouble turns them into numbers but throws
     * NullPointerException on null and NumberFormatException on text such as an empty string.
     */
    private String gpslat;    //纬度
    private String gpslon;    //经度
    /**
     * Compare the mode text with equals("1"), since == on strings tests identity.
     */
    private String gpsModel;    //坐标模式 1:gps坐标
    private String gpstime;    //gps时间
    /**
     * Both times are text; convert each before comparing, since "9" sorts after "10" as a string.
     */
    private String systime;    //系统时间
    private String direction;    //方向
    private String status;    //状态 0:正常
    private String tripsn;    //行程序号
    private String idlerate;    //怠速比
    /**
     * The sudden-change counts are text too and need parsing before adding them up; for example
     * "2" and "3" give 5 only after Integer.parseInt.
     */
    private String suddenUpCount;    //急加速次数
    private String suddenDownCount;    //急减速次数

    public String getGpslat() {
        return gpslat;
    }

    public void setGpslat(String gpslat) {
        this.gpslat = gpslat;
    }

    public String getGpslon() {
        return gpslon;
    }

    public void setGpslon(String gpslon) {
        this.gpslon = gpslon;
    }

    public String getGpsModel() {
        return gpsModel;
    }

    public void setGpsModel(String gpsModel) {
        this.gpsModel = gpsModel;
    }

    public String getGpstime() {
        return gpstime;
    }

    public void setGpstime(String gpstime) {
        this.gpstime = gpstime;
    }

    public String getSystime() {
        return systime;
    }

    public void setSystime(String systime) {
        this.systime = systime;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTripsn() {
        return tripsn;
    }

    public void setTripsn(String tripsn) {
        this.tripsn = tripsn;
    }

    public String getIdlerate() {
        return idlerate;
    }

    public void setIdlerate(String idlerate) {
        this.idlerate = idlerate;
    }

    public String getSuddenUpCount() {
        return suddenUpCount;
    }

    public void setSuddenUpCount(String suddenUpCount) {
        this.suddenUpCount = suddenUpCount;
    }

    public String getSuddenDownCount() {
        return suddenDownCount;
    }

    public void setSuddenDownCount(String suddenDownCount) {
        this.suddenDownCount = suddenDownCount;
    }
}
