package com.renvenix.golo3.interfaces.car.connector.callback;

import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;

/**
 * 连接器WiFi设置的回调
 */
public interface SettingsCallBack {
	/** 连接器应答了一个命令 */
	void onSuccess(GoloWiFiBean result);

	/**
	 * 与连接器的连接状态: 0 已连接, 1000 没有收到连接器的应答 (没有连到连接器的WiFi), 其它为出错
	 */
	void onConnectStatus(int statusCode, String msg);
}
