package message.task;

import message.model.ChatMessage;
import message.xmpp.XConnection;

/**
 * Sends chat messages to the chat server.
 */
public class SendTask {

	/** The result of a send, reported on the sending thread. */
	public interface Callback {
		void sendSuccessfully();

		void sendFailed();
	}

	/**
	 * Hands a message to the chat server, logging in first when the connection is down. Blocks;
	 * false when the server cannot be reached.
	 */
	protected boolean send(ChatMessage message) {
		XConnection connection = XConnection.getInstance();
		if (!connection.isAuthenticated() && !connection.login()) {
			return false;
		}
		return connection.sendMessage(message);
	}
}
