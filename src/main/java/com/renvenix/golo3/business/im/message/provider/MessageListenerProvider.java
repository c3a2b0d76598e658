package com.renvenix.golo3.business.im.message.provider;

import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;

import java.util.ArrayList;

/**
 * The screens that follow the messages.
 */
public class MessageListenerProvider {
	private static final ArrayList<MessageDealHandlerCustom> handlers = new ArrayList<MessageDealHandlerCustom>();

	public static synchronized void addMessageHandlers(MessageDealHandlerCustom handler) {
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public static synchronized void removeMessageHandlers(MessageDealHandlerCustom handler) {
		handlers.remove(handler);
	}

	/** The registered handlers themselves (not a copy). */
	public static ArrayList<MessageDealHandlerCustom> getMessageHandlers() {
		return handlers;
	}

	/** A copy to walk through while handlers come and go. */
	public static synchronized ArrayList<MessageDealHandlerCustom> copyMessageHandlers() {
		return new ArrayList<MessageDealHandlerCustom>(handlers);
	}
}
