/*
 * Static conversions shared by frame building and page parsing: hex text to and from bytes,
 * big-endian integers to byte arrays, zero-terminated text to strings, and a file MD5. Null
 * strings and arrays give empty or zero results, except in hexStringToBytes, which returns null.
 */
package com.mibevik.expedition.BluetoothOrder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 字节与十六进制字符串、整数、文本之间的转换。
 */
public class ByteHexHelper {
	/** 设备与文本库中的文字编码 */
	public static final Charset TEXT_CHARSET = Charset.forName("UTF-8");

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * 字节数组转十六进制字符串(大写,无分隔), null 返回空串。
	 */
	public static String bytesToHexString(byte[] src) {
		if (src == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(src.length * 2);
		for (byte b : src) {
			// Shifting then masking keeps a negative byte correct: 0xF3 still maps to F and 3.
			sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
		}
		return sb.toString();
	}

	/**
	 * 十六进制字符串转字节数组, 空串或 null 返回 null。空白被忽略, 奇数位时前补0。
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null) {
			return null;
		}
		String hex = replaceBlank(hexString);
		if (hex.length() == 0) {
			return null;
		}
		if (hex.length() % 2 != 0) {
			// For example, "ABC" becomes "0ABC", which gives 0A BC.
			hex = "0" + hex;
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			// A non-hex character makes Integer.parseInt throw NumberFormatException.
			out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return out;
	}

	/**
	 * 文字字节转字符串。文字以一个或多个 0x00 结束时去掉结束符, 中间的 0x00 保留为 '\0'。
	 */
	public static String byteToWord(byte[] data) {
		if (data == null || data.length == 0) {
			return "";
		}
		int end = data.length;
		// Only trailing zero bytes are stripped. For example, 41 00 42 00 00 gives "A\0B".
		while (end > 0 && data[end - 1] == 0) {
			end--;
		}
		if (end == 0) {
			// All-zero input is decoded whole, so 00 00 gives two '\0' characters, not an empty
			// string.
			return new String(data, TEXT_CHARSET);
		}
		return new String(data, 0, end, TEXT_CHARSET);
	}

	public static int byteToInt(byte b) {
		return b & 0xFF;
	}

	/**
	 * 大端无符号整数, 例如 "0105" 为 261。
	 */
	public static int intPackLength(String hex) {
		return intPackLength(hexStringToBytes(hex));
	}

	public static int intPackLength(byte[] data) {
		if (data == null) {
			return 0;
		}
		int value = 0;
		for (byte b : data) {
			// Only the last four bytes survive in the 32-bit result, because earlier bytes are
			// shifted out.
			value = (value << 8) | (b & 0xFF);
		}
		return value;
	}

	/**
	 * 两字节长度的十六进制串, 例如 5 为 "0005"。
	 */
	public static String packLength(int length) {
		return bytesToHexString(intToTwoHexBytes(length));
	}

	public static byte[] intToTwoHexBytes(int value) {
		// Keeps only the low 16 bits, so 70000 (0x11170) becomes 11 70.
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	public static byte[] intToFourHexBytes(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	/**
	 * 十六进制串转二进制串, 每个十六进制位四位, 例如 "20" 为 "00100000"。
	 */
	public static String hexString2binaryString(String hexString) {
		if (hexString == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : replaceBlank(hexString).toCharArray()) {
			String bits = Integer.toBinaryString(Character.digit(c, 16));
			// Each digit is padded to four bits: 2 gives "10", which is padded to "0010".
			for (int i = bits.length(); i < 4; i++) {
				sb.append('0');
			}
			sb.append(bits);
		}
		return sb.toString();
	}

	/**
	 * 去掉空格、制表符和换行。
	 */
	public static String replaceBlank(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll("\\s", "");
	}

	/**
	 * 文件的MD5(小写十六进制)。
	 */
	public static String calculateSingleFileMD5sum(File file) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				md.update(buf, 0, len);
			}
		} finally {
			in.close();
		}
		// Lower-cased because bytesToHexString produces upper-case hex.
		return bytesToHexString(md.digest()).toLowerCase();
	}
}
