/*
 * Contract for a text-to-speech engine: initialise, speak text, stop, report playing state, signal
 * completion through ICallBack, and destroy.
 */
package com.velneria.activity.amap;

/**
 * 文本转语音接口
 */
public interface TTS {

	public void init();

	public void playText(String lastcontext);
	
	public void destroy();
	
	public boolean isPlaying();
	
	public void setCallback(ICallBack backcall); //语音播报的回调函数
	
	public void stopSpeak();
}
