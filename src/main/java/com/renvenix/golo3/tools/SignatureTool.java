/*
 * AES-GCM encryption of strings under a password. Each call to encryptString draws a fresh random
 * 16-byte salt and 12-byte IV, derives a 128-bit key with PBKDF2 (10000 rounds), and outputs
 * Base64 of salt, IV, then ciphertext with its 16-byte tag. decryptString reads the salt and IV
 * back from the same offsets, so both methods must keep this layout.
 */
package com.renvenix.golo3.tools;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存内容的加解密：AES/GCM，密钥由key经PBKDF2（随机盐）导出，密文为Base64(盐+IV+密文)
 */
public class SignatureTool {

	private static final int SALT_LENGTH = 16;
	private static final int IV_LENGTH = 12;

	private static SecretKeySpec getKey(String key, byte[] salt) throws Exception {
		// String.valueOf turns a null key into the text "null".
		PBEKeySpec spec = new PBEKeySpec(String.valueOf(key).toCharArray(), salt, 10000, 128);
		byte[] encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
		return new SecretKeySpec(encoded, "AES");
	}

	public static String encryptString(String key, String content) throws Exception {
		byte[] saltAndIv = new byte[SALT_LENGTH + IV_LENGTH];
		// A single random draw fills both the salt and the IV.
		new SecureRandom().nextBytes(saltAndIv);
		byte[] salt = new byte[SALT_LENGTH];
		System.arraycopy(saltAndIv, 0, salt, 0, SALT_LENGTH);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// The IV is read in place from bytes 16 to 27 of saltAndIv, and the tag is 128 bits.
		cipher.init(Cipher.ENCRYPT_MODE, getKey(key, salt), new GCMParameterSpec(128, saltAndIv, SALT_LENGTH, IV_LENGTH));
		byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
		byte[] result = new byte[saltAndIv.length + encrypted.length];
		System.arraycopy(saltAndIv, 0, result, 0, saltAndIv.length);
		System.arraycopy(encrypted, 0, result, saltAndIv.length, encrypted.length);
		// For a 5-byte UTF-8 text there are 5 + 16 tag bytes, plus 28 bytes of salt and IV, giving
		// 49 bytes, which is 68 Base64 characters.
		return Base64.encodeToString(result, Base64.NO_WRAP);
	}

	public static String decryptString(String key, String content) throws Exception {
		byte[] data = Base64.decode(content, Base64.NO_WRAP);
		byte[] salt = new byte[SALT_LENGTH];
		System.arraycopy(data, 0, salt, 0, SALT_LENGTH);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// If the key or data are wrong, the tag check fails and doFinal throws instead of
		// returning text.
		cipher.init(Cipher.DECRYPT_MODE, getKey(key, salt), new GCMParameterSpec(128, data, SALT_LENGTH, IV_LENGTH));
		byte[] decrypted = cipher.doFinal(data, SALT_LENGTH + IV_LENGTH, data.length - SALT_LENGTH - IV_LENGTH);
		return new String(decrypted, "UTF-8");
	}
}
