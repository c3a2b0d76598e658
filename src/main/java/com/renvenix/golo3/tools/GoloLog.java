/*
 * Logging wrapper over android.util.Log. v, d and i print only when debug is on, while e always
 * prints. The one-argument forms use the tag "golo".
 */
package com.renvenix.golo3.tools;

import android.util.Log;

/**
 * Log output of the older modules, written only when debugging is on.
 */
public class GoloLog {

	private static final String TAG = "golo";

	private static boolean isDebug() {
		com.renvenix.golo3.six.config.AppConfigInfo appInfo = com.renvenix.golo3.six.config.ApplicationConfig.appInfo;
		// While ApplicationConfig.appInfo is still null, debug counts as on, so early logs are
		// printed.
		return appInfo == null || appInfo.debug;
	}

	public static void v(String msg) {
		v(TAG, msg);
	}

	public static void v(String tag, String msg) {
		if (isDebug()) {
			// String.valueOf turns a null message into the text "null".
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (isDebug()) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (isDebug()) {
			Log.d(tag, String.valueOf(msg), tr);
		}
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (isDebug()) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (isDebug()) {
			Log.i(tag, String.valueOf(msg), tr);
		}
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		// Errors bypass isDebug and are logged in every build.
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
