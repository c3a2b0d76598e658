// Stand-in for iflytek speech's Setting (not served by Maven Central): the engine's log switch.
package com.iflytek.cloud;

public class Setting {
    private static boolean showLog = true;

    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
