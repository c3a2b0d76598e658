/*
 * Access to the "golo_preference" file. getBoolean reads through the caller's context, and
 * clearPre wipes the file through ApplicationConfig.context.
 */
package com.renvenix.golo3.tools;

import android.content.Context;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * 应用的偏好设置（文件golo_preference）
 */
public class SharedPreference {

	/**
	 * Public, so other code can open the same file by name.
	 */
	public static final String FILE_NAME = "golo_preference";

	private static SharedPreference instance;

	private SharedPreference() {
	}

	public static synchronized SharedPreference getInstance() {
		if (instance == null) {
			instance = new SharedPreference();
		}
		return instance;
	}

	public boolean getBoolean(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	/**
	 * 清空偏好设置 (a new login starts without the previous user's history)
	 */
	public static void clearPre() {
		// commit clears all keys synchronously before returning.
		ApplicationConfig.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
