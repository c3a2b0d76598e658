package com.renvenix.golo3.tools;

/**
 * Receives the events that a PropertyObservable fires.
 */
public interface PropertyListener {

	void onMessageReceive(Object sender, int eventID, Object... objects);
}
