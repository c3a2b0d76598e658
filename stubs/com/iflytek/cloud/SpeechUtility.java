// Stand-in for iflytek speech's SpeechUtility (not served by Maven Central): the engine set-up.
// The stand-in speaks without sound, so there is nothing to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
