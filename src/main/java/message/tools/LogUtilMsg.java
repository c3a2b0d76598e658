package message.tools;

import android.util.Log;

/**
 * Log output of the message module.
 */
public class LogUtilMsg {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
