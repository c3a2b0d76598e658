/*
 * Implements TTS on top of a SpeechSynthesizer, which is built in init and released in destroy.
 * The playing flag is raised when speaking starts and lowered by stopSpeak, by destroy and by the
 * synthesizer's completion callback. Completion is also passed on to the registered ICallBack as 0
 * without an error and 1 with one.
 */
package com.velneria.activity.amap;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 讯飞语音合成实现的文本转语音
 */
public class IflyTTS implements TTS, SynthesizerListener {

    private final Context context;
    private SpeechSynthesizer synthesizer;
    private ICallBack callBack;
    private boolean playing;

    public IflyTTS(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
        synthesizer.setParameter("voice_name", "xiaoyan");
        synthesizer.setParameter("speed", "55");
    }

    @Override
    public void playText(String lastcontext) {
        // Creates the synthesizer again when init was never called or destroy has run, so playText
        // works in both cases.
        if (synthesizer == null) {
            init();
        }
        playing = true;
        // This object is the listener, so onCompleted later clears playing and notifies the
        // callback.
        synthesizer.startSpeaking(lastcontext, this);
    }

    @Override
    public void destroy() {
        if (synthesizer != null) {
            synthesizer.destroy();
            // Nulling the field lets a later playText rebuild the synthesizer.
            synthesizer = null;
        }
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setCallback(ICallBack backcall) {
        this.callBack = backcall;
    }

    @Override
    public void stopSpeak() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
        playing = false;
    }

    @Override
    public void onSpeakBegin() {
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
    }

    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakResumed() {
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
    }

    @Override
    public void onCompleted(SpeechError error) {
        playing = false;
        if (callBack != null) {
            callBack.onCompleted(error == null ? 0 : 1);
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle extras) {
    }
}
