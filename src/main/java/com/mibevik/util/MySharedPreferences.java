/*
 * Reads and writes string and int settings in one private preferences file.
 */
package com.mibevik.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 诊断模块的本地设置。
 */
public class MySharedPreferences {
	private static final String NAME = "com.mibevik.diag";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 没有保存过时返回空串。
	 */
	public static String getStringValue(Context context, String key) {
		// A null context reads as unset; the setters have no such check.
		if (context == null) {
			return "";
		}
		return get(context).getString(key, "");
	}

	/**
	 * commit writes synchronously, so the value is stored when the call returns.
	 */
	public static void setString(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	public static void setInt(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}
}
