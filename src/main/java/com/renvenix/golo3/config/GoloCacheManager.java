/*
 * Static registry of event listeners: adding skips null and duplicates, and dispatchEvent hands
 * the event to each listener from a copy, so listeners added or removed during dispatch don't
 * change the current round.
 */
package com.renvenix.golo3.config;

import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of the app's screen events (tools.Event).
 */
public class GoloCacheManager {
	private static final List<EventListener> eventListeners = new CopyOnWriteArrayList<EventListener>();

	public static void addEventListener(EventListener listener) {
		if (listener != null && !eventListeners.contains(listener)) {
			eventListeners.add(listener);
		}
	}

	public static void removeEventListener(EventListener listener) {
		eventListeners.remove(listener);
	}

	/** The registered listeners themselves; logout clears them. */
	public static List<EventListener> getEventListeners() {
		// The live list, not a copy; changes made through it alter registration.
		return eventListeners;
	}

	public static void dispatchEvent(Event event) {
		for (EventListener listener : new ArrayList<EventListener>(eventListeners)) {
			listener.postEvent(event);
		}
	}
}
