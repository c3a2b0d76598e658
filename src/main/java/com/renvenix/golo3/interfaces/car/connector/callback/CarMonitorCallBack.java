package com.renvenix.golo3.interfaces.car.connector.callback;

import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;

/**
 * Description: 车辆实时监控回调 <br/>
 * <p>
 * Results of CarMonitoringTask: whether the phone can reach the connector directly, and the data
 * read from it (cmdCode 2: car status; cmdCode 4: an error, see errorCode).
 * </p>
 */
public interface CarMonitorCallBack {

    /**
     * 连接器的数据
     */
    void onSuccess(TrackStatusInfo result);

    /**
     * 连接状态: 0 when the phone is on the connector's Wi-Fi
     */
    void onConnectStatus(int connectStatus, String msg);
}
