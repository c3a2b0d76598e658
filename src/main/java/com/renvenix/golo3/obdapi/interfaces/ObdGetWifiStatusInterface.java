package com.renvenix.golo3.obdapi.interfaces;

/**
 * golo 4G 终端查询的结果回调
 */
public interface ObdGetWifiStatusInterface {
	/**
	 * @param code 0 成功, 其它失败
	 * @param name WiFi名称 (查询终端状态时为终端名称)
	 * @param value WiFi密码 (查询终端状态时为终端序列号)
	 */
	void OnResult(int code, String name, String value);
}
