/*
 * Groups one trip's replay data: GPS points, data-stream samples and alarms, the last two sharing
 * the RecordPlay type.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一段行程的回放数据：gps点、数据流、告警
 */
public class RecordPlayList implements Serializable {
    private List<RecordPlayGps> routePlayGps;
    private List<RecordPlay> routePlay;
    private List<RecordPlay> alarm;

    public List<RecordPlayGps> getRoutePlayGps() {
        return routePlayGps;
    }

    /**
     * Stores the list reference itself, so later changes by the caller show through the getter;
     * each list is null until set.
     */
    public void setRoutePlayGps(List<RecordPlayGps> routePlayGps) {
        this.routePlayGps = routePlayGps;
    }

    public List<RecordPlay> getRoutePlay() {
        return routePlay;
    }

    public void setRoutePlay(List<RecordPlay> routePlay) {
        this.routePlay = routePlay;
    }

    public List<RecordPlay> getAlarm() {
        return alarm;
    }

    public void setAlarm(List<RecordPlay> alarm) {
        this.alarm = alarm;
    }
}
