/*
 * Turns bytes into upper-case hex text, two digits per byte.
 */
package com.renvenix.golo3.tools;

/**
 * 编码工具
 */
public class CodeUtils {

	/**
	 * 字节转十六进制文本(大写), null 为空串
	 */
	public static String bytesToHexString(byte[] src) {
		if (src == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : src) {
			// Masking avoids sign extension, so byte -1 prints as "FF".
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}
}
