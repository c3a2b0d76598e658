/*
 * Wraps android.util.Log so info and debug lines are written only while debugging is on, and error
 * lines are always written. Debugging counts as on while ApplicationConfig.appInfo is still null.
 * The three-argument forms put the method name and a colon before the message.
 */
package com.renvenix.golo3.six.utils;

import android.util.Log;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * Log output: tag, then the method and message joined. Debug and info lines only when debugging is on.
 */
public final class L {

    private L() {
    }

    private static boolean isDebug() {
        return ApplicationConfig.appInfo == null || ApplicationConfig.appInfo.debug;
    }

    public static void i(String tag, String msg) {
        if (isDebug()) {
            // String.valueOf writes a null message as the text "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String method, String msg) {
        i(tag, method + ": " + msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String method, String msg) {
        d(tag, method + ": " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String method, String msg) {
        e(tag, method + ": " + msg);
    }
}
