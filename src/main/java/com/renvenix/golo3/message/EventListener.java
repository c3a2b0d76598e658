/*
 * Receives business events; subclasses handle each Event, of any result type, in onEvent.
 */
package com.renvenix.golo3.message;

/**
 * 业务事件的接收者。
 */
public abstract class EventListener {
	public abstract void onEvent(Event<?> event);
}
