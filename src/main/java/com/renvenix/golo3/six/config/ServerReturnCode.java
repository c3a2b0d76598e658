/*
 * Integer result codes for requests. ConfigLogic treats only SUCCESSFUL (0) as success, and
 * ErrorCodeText gives four of the negative codes their own message text, sending every other code
 * to a generic failure message.
 */
package com.renvenix.golo3.six.config;

public final class ServerReturnCode {

	/**
	 * 未知异常
	 */
	public static final int EXCEPTION = -1;
	
	/**
	 * 请求成功
	 */
	public static final int SUCCESSFUL = 0; 
	
	/**
	 * 网络链接失败。用于接口请求返回code
	 */
	public static final int NET_WORK_FAIL = -9999;
	
	/**
	 * 请求超时
	 */
	public static final int TIME_OUT = -9998;
	
	/**
	 * 请求异常，即在执行接口方法过程中出现异常
	 */
	public static final int REQUEST_EXCEPTION = -9997;
	
	/**
	 * 无数据
	 */
	public static final int NO_DATA = -9996;
	
	/**
	 * 取消获取
	 */
	public static final int CANNEL = -9995;
	
	/**
	 * code处理异常
	 */
	public static final int CODE_ERROR = 1025;
	
	/**
	 * 定位失败
	 */
	public static final int GET_LOCATION_FAIL = 1026;
	
}
