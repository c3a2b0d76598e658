package com.renvenix.golo3.message;

/**
 * 请求服务器返回的监听
 * @param <T> 返回结果的类型
 */
public interface HttpResponseEntityCallBack<T> {
	/**
	 * @param state 状态：3 网络请求失败，4 返回解析成功，5 返回为空或不是json，8 查找接口地址失败
	 * @param cmd 命令字
	 * @param code 服务器返回的code，0为成功
	 * @param msg 服务器返回的msg
	 * @param result 返回的结果
	 */
	void onResponse(int state, int cmd, int code, String msg, T result);
}
