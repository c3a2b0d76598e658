package com.renvenix.golo3.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写：fileName为偏好文件名
 */
public class PreferenceHelper {

	private static SharedPreferences get(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static void write(Context context, String fileName, String key, boolean value) {
		get(context, fileName).edit().putBoolean(key, value).commit();
	}

	public static boolean readBoolean(Context context, String fileName, String key) {
		return readBoolean(context, fileName, key, false);
	}

	public static boolean readBoolean(Context context, String fileName, String key, boolean defValue) {
		return get(context, fileName).getBoolean(key, defValue);
	}
}
