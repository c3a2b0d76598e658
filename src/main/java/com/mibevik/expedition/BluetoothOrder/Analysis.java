/*
 * Checks adapter reply frames against the request that caused them and extracts the reply
 * parameters. analysis builds on analysisData, and analysis2403 checks parameters that analysis
 * has already extracted.
 */
package com.mibevik.expedition.BluetoothOrder;

/**
 * 校验接头的回复帧。
 */
public class Analysis {

	/**
	 * 回复是否是对 send 这一帧的完整应答: 帧头为 55 AA F8 F0, 计数相同, 长度与校验正确。
	 */
	public static boolean analysisData(byte[] send, byte[] reply) {
		if (send == null || reply == null || send.length < 8 || reply.length < 8) {
			return false;
		}
		for (int i = 0; i < OrderMontage.HEAD_RECEIVE.length; i++) {
			if (reply[i] != OrderMontage.HEAD_RECEIVE[i]) {
				return false;
			}
		}
		int length = ((reply[4] & 0xFF) << 8) | (reply[5] & 0xFF);
		// The total size must equal the length field plus 7: 6 head bytes and 1 checksum.
		if (reply.length != length + 7) {
			return false;
		}
		// The counter byte must match the request's; this is what ties a reply to its request.
		if (reply[6] != send[6]) {
			return false;
		}
		// The checksum covers byte 2 up to, but not including, the checksum byte itself, the same
		// range OrderMontage.frame uses.
		return OrderMontage.checksum(reply, 2, reply.length - 1) == reply[reply.length - 1];
	}

	/**
	 * 命令帧 cmd 的应答参数(去掉应答命令字), 不是它的应答时返回 null。
	 * 应答命令字为请求命令字的高字节加 0x40, 例如 2403 的应答为 6403。
	 */
	public static byte[] analysis(byte[] cmd, byte[] reply) {
		if (!analysisData(cmd, reply) || reply.length < 10) {
			return null;
		}
		// The high byte is OR-ed with 0x40, so 0x24 becomes 0x64; the low byte must match exactly.
		if (reply[7] != (byte) (cmd[7] | 0x40) || reply[8] != cmd[8]) {
			return null;
		}
		// Drops the 9 bytes before the parameters and the trailing checksum. A 10-byte reply gives
		// an empty array, not null.
		byte[] params = new byte[reply.length - 10];
		System.arraycopy(reply, 9, params, 0, params.length);
		return params;
	}

	/**
	 * 2403 应答: 第一个参数字节为 00 表示该包已写入。
	 */
	public static boolean analysis2403(byte[] params) {
		return params != null && params.length > 0 && params[0] == 0x00;
	}
}
