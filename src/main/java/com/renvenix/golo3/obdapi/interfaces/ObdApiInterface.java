package com.renvenix.golo3.obdapi.interfaces;

/**
 * golo 4G 终端接口的结果回调
 */
public interface ObdApiInterface {
	/** code 0 成功, 其它失败 */
	void OnResult(int code);
}
