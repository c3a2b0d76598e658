/*
 * Builds request URLs and body parameters for xUtils calls. getRequestUrl takes the action from
 * the URL, signs it together with the public and request parameters using the login token, and
 * appends those parameters to the URL without encoding. getRequestUrlBeforeLogin does the same
 * with no user id, no request parameters and no token. getParamsByMap does the joining for both
 * methods, and encodeParams is the separate encoder.
 */
package com.renvenix.golo3.http;

import com.lidroid.xutils.http.RequestParams;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 旧接口(xUtils)的请求地址和参数：与GoloInterface.getRequestUrl一样给地址加上app_id、sign、lan、
 * user_id(已登录时)、ver，再拼上请求参数。
 */
public class HttpParamsUtils {

	/**
	 * 请求地址
	 *
	 * @param method 0为GET，1为POST。两种方式的参数都拼到地址上（POST时参数还会放到请求体里）
	 * @param url 接口地址，形如 http://host/?action=xxx
	 * @param params 请求参数，可为null
	 * @return 带公共参数、签名和请求参数的地址
	 */
	public static String getRequestUrl(int method, String url, Map<String, String> params) {
		if (url == null) {
			return null;
		}
		String action = url;
		String[] parts = url.split("\\?action=");
		if (parts.length > 1) {
			action = parts[1];
		}
		String userId = ApplicationConfig.getUserId();
		String appId = ApplicationConfig.appInfo == null ? null : ApplicationConfig.appInfo.app_id;

		// Order is action, user_id (only when logged in), app_id, ver, lan, then the request
		// parameters; a parameter with an existing key replaces that value but keeps its place.
		Map<String, String> signMap = new LinkedHashMap<String, String>();
		signMap.put("action", action);
		if (!StringUtils.isEmpty(userId)) {
			signMap.put("user_id", userId);
		}
		signMap.put("app_id", appId);
		signMap.put("ver", ApplicationConfig.app_version);
		signMap.put("lan", "zh");
		if (params != null) {
			signMap.putAll(params);
		}
		String sign = SignUtils.getSign(ApplicationConfig.getToken(), signMap);

		// action is left out here because it is already in the URL.
		Map<String, String> allParams = new LinkedHashMap<String, String>();
		allParams.put("app_id", appId);
		allParams.put("sign", sign);
		allParams.put("lan", "zh");
		if (!StringUtils.isEmpty(userId)) {
			allParams.put("user_id", userId);
		}
		allParams.put("ver", ApplicationConfig.app_version);
		// A request parameter with the same key as a public one, such as ver, overrides it in both
		// the signed map and the URL.
		if (params != null) {
			allParams.putAll(params);
		}

		StringBuilder sb = new StringBuilder(url);
		// Uses "&" when the URL already has a query string, as URLs with ?action= do.
		sb.append(url.indexOf('?') < 0 ? "?" : "&");
		sb.append(getParamsByMap(allParams));
		return sb.toString();
	}

	/**
	 * 登录前(注册、验证码)的请求地址: app_id、sign、lan、ver, without a user id; the sign has no
	 * token. The request's own parameters go in the body.
	 */
	public static String getRequestUrlBeforeLogin(String url) {
		if (url == null) {
			return null;
		}
		String action = url;
		String[] parts = url.split("\\?action=");
		if (parts.length > 1) {
			action = parts[1];
		}
		String appId = ApplicationConfig.appInfo == null ? null : ApplicationConfig.appInfo.app_id;
		Map<String, String> signMap = new LinkedHashMap<String, String>();
		signMap.put("action", action);
		signMap.put("app_id", appId);
		signMap.put("ver", ApplicationConfig.app_version);
		signMap.put("lan", "zh");
		Map<String, String> allParams = new LinkedHashMap<String, String>();
		allParams.put("app_id", appId);
		allParams.put("sign", SignUtils.getSign(null, signMap));
		allParams.put("lan", "zh");
		allParams.put("ver", ApplicationConfig.app_version);
		// Same join as getRequestUrl, with only the four public parameters.
		return url + (url.indexOf('?') < 0 ? "?" : "&") + getParamsByMap(allParams);
	}

	/**
	 * 请求体参数，null值以""发送
	 */
	public static RequestParams getRequestParams(Map<String, String> params) {
		RequestParams requestParams = new RequestParams();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String value = entry.getValue();
				// Null values are sent as "" so every key still reaches the body.
				requestParams.addBodyParameter(entry.getKey(), value == null ? "" : value);
			}
		}
		return requestParams;
	}

	/**
	 * 把参数拼成 key=value&key=value（不编码）
	 */
	public static String getParamsByMap(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append("&");
				}
				// Values go in unencoded, and a null value is written as the text "null"; for
				// example, a missing app id gives "app_id=null".
				sb.append(entry.getKey()).append("=").append(entry.getValue());
			}
		}
		return sb.toString();
	}

	/**
	 * URL编码，charset为空时用UTF-8；空值原样返回
	 */
	public static String encodeParams(String value, String charset) {
		if (StringUtils.isEmpty(value)) {
			return value;
		}
		try {
			// An empty charset falls back to UTF-8; URLEncoder turns a space into "+".
			return URLEncoder.encode(value, StringUtils.isEmpty(charset) ? "UTF-8" : charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// On an unknown charset the value is returned unencoded.
			return value;
		}
	}
}
