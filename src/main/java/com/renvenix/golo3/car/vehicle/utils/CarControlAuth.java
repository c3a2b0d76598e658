package com.renvenix.golo3.car.vehicle.utils;

/**
 * 远程控制命令的加密。真正的加密算法在连接器的原生库中, 这里没有这个库: 这个替身不加密, 把明文原样放进
 * 输出 (云端的替身接受任何命令正文)。
 */
public class CarControlAuth {

	/**
	 * 加密 plainTexts 的前 length 个字节, 写入 cipherTexts。
	 *
	 * @return 写入 cipherTexts 的字节数
	 */
	public static int encrypt(byte[] plainTexts, int length, byte[] cipherTexts) {
		int n = Math.min(length, cipherTexts.length);
		System.arraycopy(plainTexts, 0, cipherTexts, 0, n);
		return n;
	}
}
