/*
 * Callback that reports the end of a text-to-speech playback with an error code.
 */
package com.velneria.activity.amap;

/**
 * 文本转语音接口类
 */
public interface ICallBack {

	public void onCompleted(int error);

}
