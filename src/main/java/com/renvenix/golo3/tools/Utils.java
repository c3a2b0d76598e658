package com.renvenix.golo3.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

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

	/**
	 * 字符串转数字 (Integer, Long, Float or Double); text that is not such a number gives 0.
	 */
	public static <T extends Number> T parserString2Number(String value, Class<T> type) {
		return parserString2Number(value, type, parseNumber("0", type));
	}

	/**
	 * 字符串转数字; text that is not such a number gives defaultValue.
	 */
	public static <T extends Number> T parserString2Number(String value, Class<T> type, T defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return parseNumber(value.trim(), type);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private static <T extends Number> T parseNumber(String value, Class<T> type) {
		Object number;
		if (type == Integer.class) {
			number = Integer.valueOf(value);
		} else if (type == Long.class) {
			number = Long.valueOf(value);
		} else if (type == Float.class) {
			number = Float.valueOf(value);
		} else {
			number = Double.valueOf(value);
		}
		return type.cast(number);
	}

	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean isMobileNO2Contact(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/**
	 * An email address: name@domain.tld
	 */
	public static boolean checkEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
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

	/**
	 * text 中每个 highlight 第一次出现处以 color 显示
	 */
	public static SpannableStringBuilder getColorSpannBuilder(int color, String text, String... highlights) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		for (String highlight : highlights) {
			int start = highlight == null ? -1 : text.indexOf(highlight);
			if (start >= 0) {
				builder.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}

	/**
	 * 删除文件夹及其中的所有文件; 不存在时什么也不做
	 */
	public static void deleteFolder(String path) {
		if (path == null) {
			return;
		}
		deleteFile(new java.io.File(path));
	}

	public static void deleteFile(java.io.File file) {
		java.io.File[] children = file.listFiles();
		if (children != null) {
			for (java.io.File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * 拨打电话: opens the dialer with the number
	 */
	public static void actionCall(Context context, String phone) {
		android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_DIAL,
				android.net.Uri.parse("tel:" + phone));
		intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
