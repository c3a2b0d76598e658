/*
 * Builds outgoing adapter frames. montage puts a two-byte command word in front of the parameters,
 * and smartBox2701No frames raw library data as it is. All frames share one wrapping counter,
 * which Analysis uses to match replies to requests.
 */
package com.mibevik.expedition.BluetoothOrder;

/**
 * 拼接发给接头的指令帧:
 * 55 AA F0 F8 + 长度(2字节, 计数字节+内容) + 计数(1字节) + 内容 + 校验(从第3字节起异或)。
 * 接头回复的帧头为 55 AA F8 F0, 计数与请求相同。
 */
public class OrderMontage {
	public static final byte[] HEAD_SEND = new byte[] { 0x55, (byte) 0xAA, (byte) 0xF0, (byte) 0xF8 };
	public static final byte[] HEAD_RECEIVE = new byte[] { 0x55, (byte) 0xAA, (byte) 0xF8, (byte) 0xF0 };

	/**
	 * Shared by every frame built in the process. It starts at 0, so the first frame gets 1, and
	 * after 255 it wraps back to 0.
	 */
	private static int counter = 0;

	private static synchronized byte nextCounter() {
		counter = (counter + 1) & 0xFF;
		return (byte) counter;
	}

	/**
	 * 以给定帧头、计数与内容组帧。
	 */
	public static byte[] frame(byte[] head, byte count, byte[] content) {
		// The size is the head plus 2 length bytes, 1 counter byte, the content and 1 checksum.
		// The writes at indexes 4 to 6 assume a four-byte head.
		byte[] b = new byte[head.length + 3 + content.length + 1];
		System.arraycopy(head, 0, b, 0, head.length);
		// For example, content 21 05 gives length 3 and the frame 55 AA F0 F8 00 03, then the
		// counter, 21 05 and the checksum.
		int length = content.length + 1;
		b[4] = (byte) (length >> 8);
		b[5] = (byte) length;
		b[6] = count;
		System.arraycopy(content, 0, b, 7, content.length);
		// The checksum XORs from byte 2 up to, but not including, itself, matching the check in
		// Analysis.analysisData.
		b[b.length - 1] = checksum(b, 2, b.length - 1);
		return b;
	}

	/** 从 start 到 end(不含) 的异或值 */
	public static byte checksum(byte[] b, int start, int end) {
		byte temp = 0;
		for (int i = start; i < end; i++) {
			temp = (byte) (temp ^ b[i]);
		}
		return temp;
	}

	/**
	 * 命令字 + 参数组成一帧。
	 */
	public static byte[] montage(int command, byte[] params) {
		// The command goes big-endian into the first two content bytes, so 0x2105 becomes 21 05.
		byte[] content = new byte[2 + (params == null ? 0 : params.length)];
		content[0] = (byte) (command >> 8);
		content[1] = (byte) command;
		if (params != null) {
			System.arraycopy(params, 0, content, 2, params.length);
		}
		return frame(HEAD_SEND, nextCounter(), content);
	}

	/**
	 * 动态库的数据直接组帧(不加 2701 命令字)。
	 */
	public static byte[] smartBox2701No(byte[] data) {
		return frame(HEAD_SEND, nextCounter(), data == null ? new byte[0] : data);
	}

	/**
	 * 动态库的数据加 2701 命令字组帧。
	 */
	public static byte[] smartBox2701(byte[] data) {
		return montage(0x2701, data);
	}

	/**
	 * 2403: 发送升级文件内容。
	 */
	public static byte[] sendUpdateFilesContent2403(byte[] params) {
		return montage(0x2403, params);
	}
}
