/*
 * Stores, per connector serial number, the WiFi name last saved for it in the
 * "connector_preferences" store, and reports a connector's new firmware version to the server
 * through the given manager. The two preference methods build the same key, so a value written by
 * saveWiFiSSID is read back by getWiFiSSID for the same serial.
 */
package com.renvenix.golo3.utils;

import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.interfaces.car.connector.model.ReplaceConnectorResult;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.PreferenceHelper;

/**
 * 连接器工具: 本地记住每个连接器的WiFi名称, 上报连接器固件版本
 */
public class ConnectorTool {

	private static final String CONNECTOR_PREFERENCES = "connector_preferences";
	private static final String WIFI_SSID = "wifi_ssid";

	/**
	 * 本地记住的连接器WiFi名称, 没有时为 null
	 */
	public static String getWiFiSSID(String serialNo) {
		// The key is "wifi_ssid_" plus the serial, e.g. serial "A1" gives key "wifi_ssid_A1", and
		// it must match the key saveWiFiSSID writes.
		return PreferenceHelper.readString(ApplicationConfig.context, CONNECTOR_PREFERENCES,
				String.format("%s_%s", WIFI_SSID, serialNo));
	}

	/**
	 * 记住连接器WiFi名称
	 */
	public static void saveWiFiSSID(String serialNo, String ssid) {
		PreferenceHelper.write(ApplicationConfig.context, CONNECTOR_PREFERENCES,
				String.format("%s_%s", WIFI_SSID, serialNo), ssid);
	}

	/**
	 * 连接器固件升级完成后, 把新的版本号上报服务器
	 */
	public static void uploadDownloadBINVersion(ConnectorManagerInterface manager, final String serialNo, final String versionNo) {
		// The call is asynchronous; when the server answers, the serial, version, state, code and
		// message are logged.
		manager.updateDownloadBINVersion(serialNo, versionNo, new HttpResponseEntityCallBack<ReplaceConnectorResult>() {
			@Override
			public void onResponse(int state, int cmd, int code, String msg, ReplaceConnectorResult result) {
				GoloLog.i("ConnectorTool", String.format("uploadDownloadBINVersion %s %s: state=%s code=%s %s",
						serialNo, versionNo, state, code, msg));
			}
		});
	}
}
