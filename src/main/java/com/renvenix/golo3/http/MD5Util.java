/*
 * Hashes strings with MD5 into 32 lowercase hex characters, and builds a per-user password digest
 * by hashing the password's MD5 joined with the user id and salt.
 */
package com.renvenix.golo3.http;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具
 */
public class MD5Util {

	/**
	 * 字符串(UTF-8)的MD5，32位小写十六进制
	 */
	public static String MD5(String s) {
		if (s == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Encoding as UTF-8 gives the same digest whatever the platform's default charset is.
			byte[] digest = md.digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte becomes two hex digits, high nibble first; masking with 0xF drops sign
				// extension, so byte -1 gives "ff".
				sb.append(Character.forDigit((b >> 4) & 0xF, 16));
				sb.append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 与用户绑定的密码摘要: MD5(MD5(密码) + 用户ID + salt)。服务器保存的是 MD5(密码), 它用同样的方法验证。
	 */
	public static String MD5ForPassword(String password, String userId, String salt) {
		if (password == null) {
			return null;
		}
		// A null userId or salt counts as empty: password "a", userId "7", salt null hashes
		// MD5("a") + "7".
		return MD5(MD5(password) + (userId == null ? "" : userId) + (salt == null ? "" : salt));
	}
}
