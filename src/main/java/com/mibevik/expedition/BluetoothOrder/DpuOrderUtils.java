/*
 * Builds the parameter block for a 2403 upgrade packet. For example, offset 1024 with 3 data bytes
 * gives 00 00 04 00 00 03, followed by the data.
 */
package com.mibevik.expedition.BluetoothOrder;

/**
 * 升级指令的参数。
 */
public class DpuOrderUtils {

	/**
	 * 2403 的参数: 文件内偏移(4字节) + 本包长度(2字节) + 本包数据。
	 */
	public static byte[] dataChunkParams(int offset, byte[] data, int length) {
		byte[] params = new byte[6 + length];
		System.arraycopy(ByteHexHelper.intToFourHexBytes(offset), 0, params, 0, 4);
		System.arraycopy(ByteHexHelper.intToTwoHexBytes(length), 0, params, 4, 2);
		// Copies only the first length bytes, so a larger reused read buffer can be passed.
		System.arraycopy(data, 0, params, 6, length);
		return params;
	}
}
