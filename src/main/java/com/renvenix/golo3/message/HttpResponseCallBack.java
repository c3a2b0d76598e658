package com.renvenix.golo3.message;

/**
 * 请求服务器返回的监听（无结果对象）
 */
public interface HttpResponseCallBack {
	/**
	 * @param state 状态：3 网络请求失败，4 返回解析成功，5 返回为空或不是json，8 查找接口地址失败
	 * @param cmd 命令字
	 * @param code 服务器返回的code，0为成功
	 * @param msg 服务器返回的msg
	 */
	void onResponse(int state, int cmd, int code, String msg);
}
