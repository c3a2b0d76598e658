package com.renvenix.golo3.tools;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存内容的加解密：AES，密钥为key的MD5，密文Base64
 */
public class SignatureTool {

	private static SecretKeySpec getKey(String key) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes("UTF-8"));
		return new SecretKeySpec(digest, "AES");
	}

	public static String encryptString(String key, String content) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
		byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	public static String decryptString(String key, String content) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, getKey(key));
		byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
		return new String(decrypted, "UTF-8");
	}
}
