package com.renvenix.golo3.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the Events sent to GoloCacheManager's listeners, on the looper it was made with.
 */
public abstract class EventListener extends Handler {

	public EventListener(Looper looper) {
		super(looper);
	}

	public abstract void onReceiveEvent(Event event);

	/** Posts the event to this listener's looper. */
	public void postEvent(Event event) {
		obtainMessage(0, event).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof Event) {
			onReceiveEvent((Event) msg.obj);
		}
	}
}
