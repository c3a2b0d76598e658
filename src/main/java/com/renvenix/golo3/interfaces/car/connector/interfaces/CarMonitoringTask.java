package com.renvenix.golo3.interfaces.car.connector.interfaces;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.renvenix.golo3.interfaces.car.connector.callback.CarMonitorCallBack;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * Description: 车辆实时监控任务 <br/>
 * <p>
 * Reads the car's live status straight from the connector when the phone is on the connector's
 * own Wi-Fi (its SSID carries the serial number); otherwise the caller keeps the status the server
 * sends. The connector offers no live data-stream reading over its Wi-Fi API (ObdApiManage only
 * manages the hotspot), so a started monitoring reports error 24 (no data), which sends the caller
 * back to the server's status.
 * </p>
 */
public class CarMonitoringTask {

    /** 连接器没有数据 */
    public static final int ERROR_NO_DATA = 24;

    private final CarMonitorCallBack callBack;
    private volatile boolean stopped;

    public CarMonitoringTask(CarMonitorCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 查询手机是否连着该连接器的WiFi: onConnectStatus(0) when the current Wi-Fi is the connector's
     */
    public void queryWiFiPassword(String serialNo) {
        if (stopped) {
            return;
        }
        String ssid = null;
        WifiManager wifiManager = (WifiManager) ApplicationConfig.context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            ssid = info == null ? null : info.getSSID();
        }
        if (serialNo != null && ssid != null && ssid.contains(serialNo)) {
            callBack.onConnectStatus(0, ssid);
        } else {
            callBack.onConnectStatus(1, "not on the connector's Wi-Fi");
        }
    }

    /**
     * 开始读取连接器数据
     */
    public void startCarMonitoring() {
        if (stopped) {
            return;
        }
        TrackStatusInfo info = new TrackStatusInfo();
        info.setCmdCode(4);
        info.setErrorCode(ERROR_NO_DATA);
        callBack.onSuccess(info);
    }

    public void stop() {
        stopped = true;
    }

    public void destroy() {
        stop();
    }
}
