package com.renvenix.golo3.six.logic.map;

import java.util.ArrayList;

/**
 * TravelMapLogic 的结果回调（在网络线程上调用）
 */
public interface ITravelView {

    /**
     * 跟踪车辆开始了新的行程
     */
    void switchTip();

    /**
     * 当前行程的历史轨迹
     *
     * @param mile      行程开始时的里程，-1表示未知
     * @param startTime 行程开始时间（秒）
     */
    void drawHistory(int code, ArrayList<TravelGpsInfo> gpsInfo, String serNo, int mile, String startTime, String endTime);

    /**
     * 跟踪车辆的最新位置
     */
    void drawLeader(int code, TravelRealGps gps, String seriNo);

    /**
     * 批量车辆的位置
     */
    void updateMark(int code, ArrayList<TravelGpsInfo> gpsInfo, ArrayList<String> sns, boolean isZoom);
}
