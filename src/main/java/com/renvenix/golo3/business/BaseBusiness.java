/*
 * Dispatches events to listeners registered by command code. postEvent picks each listener whose
 * code array contains the event's code, then runs them on the main thread from whatever thread
 * posted.
 */
package com.renvenix.golo3.business;

import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务类的基类: 监听者按命令号注册, postEvent 在主线程把事件交给该命令号的监听者。
 */
public class BaseBusiness {
	private final Map<EventListener, int[]> listeners = new HashMap<EventListener, int[]>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public synchronized void addEventListener(EventListener listener, int[] cmdCodes) {
		// Registering the same listener again replaces its codes.
		listeners.put(listener, cmdCodes);
	}

	public synchronized void deleteEventListener(EventListener listener) {
		listeners.remove(listener);
	}

	public void postEvent(final Event<?> event) {
		final List<EventListener> targets = new ArrayList<EventListener>();
		// Targets are fixed at post time, so a listener removed before the posted task runs still
		// gets the event; each listener is added once, even if its array repeats the code.
		synchronized (this) {
			for (Map.Entry<EventListener, int[]> entry : listeners.entrySet()) {
				for (int code : entry.getValue()) {
					if (code == event.getCmdCode()) {
						targets.add(entry.getKey());
						break;
					}
				}
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (EventListener listener : targets) {
					listener.onEvent(event);
				}
			}
		});
	}
}
