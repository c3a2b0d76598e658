/*
 * Signs a request by joining the non-null parameter values in ascending key order, adding the
 * token when present, and hashing the result with MD5Util.MD5.
 */
package com.renvenix.golo3.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 请求签名
 */
public class SignUtils {

	/**
	 * 参数按key排序后依次拼接其值，再拼上token（未登录时为null，不拼），取MD5
	 *
	 * @param token 登录token
	 * @param params 参与签名的参数
	 * @return 签名
	 */
	public static String getSign(String token, Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			List<String> keys = new ArrayList<String>(params.keySet());
			// Sorting the keys makes the signature independent of map order; e.g. {b=2, a=1} with
			// token "t" hashes "12t".
			Collections.sort(keys);
			for (String key : keys) {
				String value = params.get(key);
				if (value != null) {
					sb.append(value);
				}
			}
		}
		if (token != null) {
			sb.append(token);
		}
		return MD5Util.MD5(sb.toString());
	}
}
