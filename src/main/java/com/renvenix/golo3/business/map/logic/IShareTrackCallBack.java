/*
 * Callbacks for tracks shared by others, one method per kind of result, each carrying a status,
 * the trip status and the time range.
 */
package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;

/**
 * 分享轨迹的回调
 */
public interface IShareTrackCallBack {

    /**
     * 他人分享给我的车辆的轨迹回调
     */
    interface OtherTrackCallback {

        /**
         * Unlike ITrackCallBack's history method, this one also receives the trip status.
         */
        void getShareHistoryTrack(int status, int tripStatus, String startTime, String endTime, TrackHistoryInfo historyInfo);

        void getShareRealTimeGpsData(int status, int tripStatus, String startTime, String endTime, TrackRealTimeGpsInfo gpsInfo);

        void getShareRealTimeGFData(int status, int tripStatus, String startTime, String endTime, TrackStatusInfo statusInfo);
    }
}
