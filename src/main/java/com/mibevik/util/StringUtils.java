/*
 * Wraps a frame as hex text ending in CR LF and encodes it as ASCII bytes.
 */
package com.mibevik.util;

import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;

import java.nio.charset.Charset;

/**
 * 诊断模块的字符串工具。
 */
public class StringUtils {

	/**
	 * 4G接头经WIFI收发文本指令: 帧的十六进制文本(ASCII)加回车换行。
	 */
	public static byte[] changeByte(byte[] frame) {
		return (ByteHexHelper.bytesToHexString(frame) + "\r\n").getBytes(Charset.forName("US-ASCII"));
	}
}
