package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;

/**
 * 自己车辆的轨迹回调：历史轨迹、实时gps、实时数据流
 */
public interface ITrackCallBack {

    /**
     * 当前行程的历史轨迹
     */
    void getHistoryTrack(int status, String startTime, String endTime, TrackHistoryInfo historyInfo);

    /**
     * 实时gps点
     */
    void getRealTimeGpsData(int status, int tripStatus, String startTime, String endTime, TrackRealTimeGpsInfo gpsInfo);

    /**
     * 实时数据流
     */
    void getRealTimeGFData(int status, int tripStatus, String startTime, String endTime, TrackStatusInfo statusInfo);
}
