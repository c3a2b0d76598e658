/*
 * Holds the current trip's identity, status, times, coordinate mode, mileage, starting fuel and
 * ordered track points, and can be reset for reuse by clear.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;
import java.util.List;

/**
 * 当前行程的历史轨迹
 */
public class TrackHistoryInfo implements Serializable {
    private String tripid;    //行程id
    private String tripstatus;    //行程状态 0:结束 1:行驶中
    private String stime;    //开始时间
    private String etime;    //结束时间
    private String gpsModel;    //坐标模式 1:gps坐标
    /**
     * Mileage and start fuel are text, so sums or differences need parsing first.
     */
    private String mileagevalue;    //里程
    private String startOil;    //开始油量
    private List<LcLatlng> latlng;    //轨迹点

    public String getTripid() {
        return tripid;
    }

    public void setTripid(String tripid) {
        this.tripid = tripid;
    }

    public String getTripstatus() {
        return tripstatus;
    }

    public void setTripstatus(String tripstatus) {
        this.tripstatus = tripstatus;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getGpsModel() {
        return gpsModel;
    }

    public void setGpsModel(String gpsModel) {
        this.gpsModel = gpsModel;
    }

    public String getMileagevalue() {
        return mileagevalue;
    }

    public void setMileagevalue(String mileagevalue) {
        this.mileagevalue = mileagevalue;
    }

    public String getStartOil() {
        return startOil;
    }

    public void setStartOil(String startOil) {
        this.startOil = startOil;
    }

    public List<LcLatlng> getLatlng() {
        return latlng;
    }

    /**
     * Keeps the given list itself, so a later clear also empties the caller's list.
     */
    public void setLatlng(List<LcLatlng> latlng) {
        this.latlng = latlng;
    }

    /**
     * 清空轨迹数据
     */
    public void clear() {
        // Text fields go back to null, so after clear they read as null, not as empty strings.
        tripid = null;
        tripstatus = null;
        stime = null;
        etime = null;
        gpsModel = null;
        mileagevalue = null;
        startOil = null;
        // Empties the list in place instead of replacing it, so anyone holding the list from
        // getLatlng sees it empty; a null list stays null.
        if (latlng != null) {
            latlng.clear();
        }
    }
}
