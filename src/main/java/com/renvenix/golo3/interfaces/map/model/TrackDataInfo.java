/*
 * Pairs one reading of a car's live status with its live GPS record, so both travel as one object.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * 一次读取的车辆实时数据：数据流与gps
 */
public class TrackDataInfo implements Serializable {
    /**
     * Either part may be null, since each is set only by its own setter.
     */
    private TrackStatusInfo trackStatusInfo;
    private TrackRealTimeGpsInfo trackRealTimeGpsInfo;

    public TrackStatusInfo getTrackStatusInfo() {
        return trackStatusInfo;
    }

    public void setTrackStatusInfo(TrackStatusInfo trackStatusInfo) {
        this.trackStatusInfo = trackStatusInfo;
    }

    public TrackRealTimeGpsInfo getTrackRealTimeGpsInfo() {
        return trackRealTimeGpsInfo;
    }

    public void setTrackRealTimeGpsInfo(TrackRealTimeGpsInfo trackRealTimeGpsInfo) {
        this.trackRealTimeGpsInfo = trackRealTimeGpsInfo;
    }
}
