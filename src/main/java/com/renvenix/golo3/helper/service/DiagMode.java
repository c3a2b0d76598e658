package com.renvenix.golo3.helper.service;

/**
 * 全车体检的模式命令: 0x2A 0x05 + 体检范围。
 * 范围 1 发动机, 2 安全, 3 车身, 4 发动机+安全, 5 发动机+车身, 6 安全+车身, 7 全部。
 */
public class DiagMode {
	public static final byte MODE_CMD = 0x2A;
	public static final byte MODE_ALL = 0x05;

	public static byte[] getModeArray(int allType) {
		return new byte[] { MODE_CMD, MODE_ALL, (byte) allType };
	}
}
