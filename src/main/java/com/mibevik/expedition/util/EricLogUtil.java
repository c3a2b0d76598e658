/*
 * Static wrappers send messages to Android Log under one tag, and only while DE_BUG is true.
 * saveLog collects timestamped lines in the static DIAG_LOG and writes them to a file under
 * "crash" on external storage when it sees an unbind marker.
 */
package com.mibevik.expedition.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 调试日志工具类
 * @Description: 调试日志工具类
 */
public class EricLogUtil {
	private static final String KEY = "EricLogUtil_Log";
	private static final String TAG = "jordan";

	/**
	 * Gates all five log methods; setting it false silences them.
	 */
	private static boolean DE_BUG = true;

	private static String diagData = "";
	private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd,HH-mm-ss");

	private static String DIAG_LOG = "";

	public static void e(String str) {
		if (DE_BUG) {
			Log.e(TAG, str);
		}
	}

	public static void d(String str) {
		if (DE_BUG) {
			Log.d(TAG, str);
		}
	}

	public static void i(String str) {
		if (DE_BUG) {
			Log.i(TAG, str);
		}
	}

	public static void w(String str) {
		if (DE_BUG) {
			Log.w(TAG, str);
		}
	}

	public static void v(String str) {
		if (DE_BUG) {
			Log.v(TAG, str);
		}
	}

	private static void saveLog(String DIAGNOSE_LOG) throws Exception{
		// A start-of-diagnosis message clears the buffer and records the timestamp. That timestamp
		// becomes the prefix of the log file's name.
		if (DIAGNOSE_LOG.contains("DiagnoseService.startLocalDaig")) {

			diagData = format.format(new Date(System.currentTimeMillis()));
			DIAG_LOG = "";
			String diag = format.format(new Date(System.currentTimeMillis())) + " ----> " + DIAGNOSE_LOG + "\n";
			DIAG_LOG += diag;

		} else if (DIAGNOSE_LOG.contains("aidl onUnBindService") || DIAGNOSE_LOG.contains("mService = null")) {

			String diag = format.format(new Date(System.currentTimeMillis())) + " ----> " + DIAGNOSE_LOG + "\n";
			DIAG_LOG += diag;

			// The file is reopened without append, so each unbind marker overwrites the file with
			// the whole buffer collected since the last start marker.
			File file = new File(Environment.getExternalStorageDirectory(), "crash");
			if (file.mkdirs() || file.isDirectory()) {
				File file1 = new File(file, diagData + "diagnoselog");
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(file1);
					fos.write(DIAG_LOG.getBytes());
				} finally {
					if (fos != null) {
						fos.close();
					}
				}
			}

		} else {

			String diag = format.format(new Date(System.currentTimeMillis())) + " ----> " + DIAGNOSE_LOG + "\n";
			DIAG_LOG += diag;
		}
	}

}
