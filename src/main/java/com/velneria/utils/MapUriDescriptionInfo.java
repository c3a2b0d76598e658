/*
 * Carries the parameters for handing a route to an external map app: start and end points with
 * their addresses, city, line type, travel mode and calling source. Every member is a plain getter
 * or setter without checks, so any field stays null until it is set.
 */
package com.velneria.utils;

import com.renvenix.golo3.interfaces.map.model.LcLatlng;

/**
 * 调起第三方地图导航的参数：起点、终点、名称、出行方式
 */
public class MapUriDescriptionInfo {
    private LcLatlng sPoint;
    private LcLatlng ePoint;
    /**
     * Text labels for the two points, kept apart from the coordinates; nothing here checks that a
     * label matches its point.
     */
    private String sAddress;
    private String eAddress;
    private String cityName;
    /** 路线类型 */
    private String lineType;
    /** 出行方式 MapUri.MODE_* */
    private String mode;
    /** 调用来源 */
    private String src;

    public LcLatlng getsPoint() {
        return sPoint;
    }

    public void setsPoint(LcLatlng sPoint) {
        this.sPoint = sPoint;
    }

    public LcLatlng getePoint() {
        return ePoint;
    }

    public void setePoint(LcLatlng ePoint) {
        this.ePoint = ePoint;
    }

    public String getsAddress() {
        return sAddress;
    }

    public void setsAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public String geteAddress() {
        return eAddress;
    }

    public void seteAddress(String eAddress) {
        this.eAddress = eAddress;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
