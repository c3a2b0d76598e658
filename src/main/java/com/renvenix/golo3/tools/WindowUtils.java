/*
 * Screen size and dp-to-pixel helpers. They read display metrics from ApplicationConfig.context,
 * and keep a static copy for when no context is set.
 */
package com.renvenix.golo3.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * 屏幕尺寸工具
 */
public class WindowUtils {

	/** 屏幕的显示参数 */
	public static DisplayMetrics dm = ApplicationConfig.context != null
			? ApplicationConfig.context.getResources().getDisplayMetrics() : new DisplayMetrics();

	/**
	 * dp 转成 px (四舍五入)
	 */
	public static int dip2px(float dpValue) {
		// The added 0.5 makes truncation round positive values: with density 2.0, 10.5 dp gives
		// 21.5, which becomes 21.
		return (int) (dpValue * metrics().density + 0.5f);
	}

	/**
	 * 屏幕的宽和高 (px): {宽, 高}
	 */
	public static int[] getScreenWidthAndHeight() {
		DisplayMetrics metrics = metrics();
		// These are the current metrics, so the order of width and height follows the present
		// orientation.
		return new int[]{metrics.widthPixels, metrics.heightPixels};
	}

	/**
	 * 页面窗口的宽和高 (px): {宽, 高}
	 */
	public static int[] getDisplayWidthAndHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// This measures the activity's own display, not the application context's.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new int[]{metrics.widthPixels, metrics.heightPixels};
	}

	private static DisplayMetrics metrics() {
		if (ApplicationConfig.context != null) {
			// The metrics are refreshed on each call while a context exists; otherwise the last
			// copy is used, which is empty if none was ever read.
			dm = ApplicationConfig.context.getResources().getDisplayMetrics();
		}
		return dm;
	}
}
