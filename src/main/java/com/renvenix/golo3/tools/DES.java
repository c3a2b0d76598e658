package com.renvenix.golo3.tools;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据加密
 */
public class DES {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * The member fields of a group are kept in comma-joined lists, so each field is stored
	 * DES-encrypted (key: the first 8 bytes of key) as URL-safe Base64, which holds no comma.
	 * "DECODE" turns a value into that stored form, "ENCODE" turns the stored form back into the
	 * value. Null and "" stay as they are; a stored form that does not read back gives "".
	 */
	public String authcode(String data, String operation, String key) {
		if (data == null || data.length() == 0) {
			return data;
		}
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			SecretKeySpec spec = new SecretKeySpec(key.getBytes(UTF8), 0, 8, "DES");
			if ("DECODE".equals(operation)) {
				cipher.init(Cipher.ENCRYPT_MODE, spec);
				return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF8)),
						Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
			}
			cipher.init(Cipher.DECRYPT_MODE, spec);
			return new String(cipher.doFinal(Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)), UTF8);
		} catch (Exception e) {
			return "";
		}
	}
}
