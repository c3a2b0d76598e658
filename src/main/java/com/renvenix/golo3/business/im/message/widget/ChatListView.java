package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.renvenix.golo3.business.im.message.event.GoloHandler;

/**
 * The message list of a chat, with the chat's handler. While a voice message is recorded the list
 * does not scroll, so the finger can slide up to cancel the recording.
 */
public class ChatListView extends ListView {
	private GoloHandler handler;
	private boolean recording;

	public ChatListView(Context context) {
		super(context);
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHandler(GoloHandler handler) {
		this.handler = handler;
	}

	public void setRecording(boolean recording) {
		this.recording = recording;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !recording && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return recording || super.onTouchEvent(ev);
	}
}
