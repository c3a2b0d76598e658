// Stand-in for iflytek speech's SpeechSynthesizer (not served by Maven Central): a speech
// renderer without sound. startSpeaking reports, on the main thread, the start, the whole text
// as buffered and spoken, then completion; it is speaking until then. Parameters are kept.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<String, String>();
    private boolean speaking;
    private int utterance;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        final SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        final int id = ++utterance;
        final int length = text == null ? 0 : text.length();
        speaking = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (id != utterance) {
                    return;
                }
                listener.onSpeakBegin();
                listener.onBufferProgress(100, 0, length, null);
                listener.onSpeakProgress(100, 0, length);
                speaking = false;
                listener.onCompleted(null);
            }
        });
        return 0;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        utterance++;
        speaking = false;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
