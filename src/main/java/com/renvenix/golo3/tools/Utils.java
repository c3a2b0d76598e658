package com.renvenix.golo3.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.ErrorCodeText;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * General helpers shared by the screens and the server calls.
 */
public class Utils {

	private static long lastClickTime;

	/**
	 * Name of the process with the given pid, or null when it is not found.
	 */
	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	/**
	 * True when this click comes less than half a second after the last one.
	 */
	public static synchronized boolean isTooWorryClick() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		lastClickTime = time;
		return interval >= 0 && interval < 500;
	}

	/**
	 * The text shown for a request's result code.
	 */
	public static String getMsg(int code) {
		return ErrorCodeText.getErrorText(ApplicationConfig.context, code, false);
	}

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	public static boolean isNetworkAccessiable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The language sent with requests: zh for Chinese, otherwise en.
	 */
	public static String getRequestLanguage() {
		return Locale.getDefault().getLanguage().startsWith("zh") ? "zh" : "en";
	}

	/**
	 * The string under name, or "" when the object lacks it.
	 */
	public static String decodeJsonString(JSONObject obj, String name) {
		if (obj == null || obj.isNull(name)) {
			return "";
		}
		return obj.optString(name, "");
	}

	/**
	 * The object under name, or null when the object lacks it.
	 */
	public static JSONObject decodeJsonObj(JSONObject obj, String name) {
		if (obj == null || obj.isNull(name)) {
			return null;
		}
		return obj.optJSONObject(name);
	}
}
