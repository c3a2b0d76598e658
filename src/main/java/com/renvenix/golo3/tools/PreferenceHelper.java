/*
 * Static reads and writes of private SharedPreferences files; the caller names the file on each
 * call.
 */
package com.renvenix.golo3.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写：fileName为偏好文件名
 */
public class PreferenceHelper {

	private static SharedPreferences get(Context context, String fileName) {
		// MODE_PRIVATE limits the file to this app.
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	/**
	 * commit writes to disk synchronously on the calling thread.
	 */
	public static void write(Context context, String fileName, String key, boolean value) {
		get(context, fileName).edit().putBoolean(key, value).commit();
	}

	public static boolean readBoolean(Context context, String fileName, String key) {
		// A missing key reads as false.
		return readBoolean(context, fileName, key, false);
	}

	public static boolean readBoolean(Context context, String fileName, String key, boolean defValue) {
		return get(context, fileName).getBoolean(key, defValue);
	}

	public static void write(Context context, String fileName, String key, String value) {
		get(context, fileName).edit().putString(key, value).commit();
	}

	/** The string under key, or null when none was written. */
	public static String readString(Context context, String fileName, String key) {
		return get(context, fileName).getString(key, null);
	}

	/** The string under key, or defValue when none was written. */
	public static String readString(Context context, String fileName, String key, String defValue) {
		return get(context, fileName).getString(key, defValue);
	}

	/** Removes every key of the file. */
	public static void clean(Context context, String fileName) {
		get(context, fileName).edit().clear().commit();
	}
}
