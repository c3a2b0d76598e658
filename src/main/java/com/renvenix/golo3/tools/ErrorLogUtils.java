/*
 * Builds timestamped diagnostic entries and appends them to one text file per day on external
 * storage. The four-argument log formats an entry according to its order tag ("pre", "start",
 * "ing" or "end"). It prints the entry to Logcat when DE_BUG is set, then hands it and its
 * timestamp to writeLogToFile. The three-argument overload fixes the function label. The static
 * log buffer and Time instance are shared and reused by every call.
 */
package com.renvenix.golo3.tools;

import android.os.Build;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ErrorLogUtils {

	private static boolean DE_BUG = true;

	private static String log = "";
	private static Time time;
	private static final String VERSION = "5.3.3.160512";
	public static final String ORDER_PRE = "pre";
	public static final String ORDER_START = "start";
	public static final String ORDER_ING = "ing";
	public static final String ORDER_END = "end";

	private static final String SEPARATOR = " ----> ";

	/**
	 * 体检
	 * 
	 * @param class_name
	 * @param content
	 * @param order
	 */
	public static void log(String class_name, String content, String order) {
		log("体检", class_name, content, order);
	}

	/**
	 * Writes one log entry for the given function, formatted according to the order.
	 * 
	 * @param function
	 * @param class_name
	 * @param content
	 * @param order
	 */
	public static void log(String function, String class_name, String content, String order) {

		// Without an order no entry is built.
		if (StringUtils.isEmpty(order)) {
			return;
		}
		log = "";
		if (time == null) {
			time = new Time();
		}

		time.setToNow();

		int year = time.year;
		// Time.month is zero-based, so one is added.
		int month = time.month + 1;
		int day = time.monthDay;

		int minute = time.minute;
		int hour = time.hour;
		int sec = time.second;

		// Fields below 10 get a leading zero, so month 3, day 7 at 9:05:02 yields "…-03-07
		// 09-05-02".
		String log_time = year + "-" + (month > 9 ? month : ("0" + month)) + "-" + (day > 9 ? day : ("0" + day)) + " " + (hour > 9 ? hour : ("0" + hour)) + "-" + (minute > 9 ? minute : ("0" + minute)) + "-"
				+ (sec > 9 ? sec : ("0" + sec));

		if (ORDER_PRE.equals(order)) {
			log += log_time + SEPARATOR + function + "准备" + SEPARATOR + class_name + SEPARATOR + content + "\n";
		} else if (ORDER_START.equals(order)) {
			log += "---------------" + function + "开始---------------" + "\n";
			log += "Golo版本号：" + VERSION + "\n";
			log += "手机型号：" + Build.MODEL + "\n";
			log += "手机系统版本：" + Build.VERSION.RELEASE + "\n";
			log += "序列号：" + content + "\n";
		} else if (ORDER_ING.equals(order)) {
			log += log_time + SEPARATOR + function + SEPARATOR + class_name + SEPARATOR + content + "\n";
		} else if (ORDER_END.equals(order)) {
			log += "---------------" + function + "结束---------------" + "\n";
		}

		// An order matching none of the four tags leaves log empty, so nothing is printed or
		// written.
		if (!StringUtils.isEmpty(log)) {
			if (DE_BUG) {
				Log.e("ErrorLogUtils", log);
			}
			writeLogToFile(log, log_time);
		}
	}

	private static void writeLogToFile(String log, String time) {
		File folder = new File(Environment.getExternalStorageDirectory() + "/renvenix/golo3/", "log");
		// mkdirs returns false when the folder already exists, so isDirectory covers that case.
		if (folder.mkdirs() || folder.isDirectory()) {
			// The first ten characters of log_time are the year-month-day part, so all of a day's
			// entries append to one file.
			File file = new File(folder, time.substring(0, 10) + "log");

			try {
				FileWriter filerWriter = new FileWriter(file, true);
				BufferedWriter bufWriter = new BufferedWriter(filerWriter);
				bufWriter.write(log);

				bufWriter.close();
				filerWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
