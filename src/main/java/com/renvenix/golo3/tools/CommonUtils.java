package com.renvenix.golo3.tools;

/**
 * 通用工具
 */
public class CommonUtils {

	/**
	 * 字符串为null或长度为0
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
