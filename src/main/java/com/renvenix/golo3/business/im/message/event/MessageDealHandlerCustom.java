package com.renvenix.golo3.business.im.message.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.golo3.business.im.message.model.HistoryEntity;

import message.model.ChatMessage;

/**
 * A screen that follows the messages: registered with MessageListenerProvider, it is told on its
 * own looper when a message is added or changed and when the conversation list changes.
 */
public abstract class MessageDealHandlerCustom extends Handler {
	private static final int ADD = 1, UPDATE = 2, HISTORY_UPDATE = 3, HISTORY_REFRESH = 4;

	/** Direction of an added message: sent by this user, received, or a whole reload (null). */
	public static final int DIRECTION_SEND = 0, DIRECTION_RECEIVE = 1, DIRECTION_RELOAD = 2;

	public MessageDealHandlerCustom(Looper looper) {
		super(looper);
	}

	public abstract void onMessageAdd(ChatMessage message, int message_direction);

	public abstract void onMessageUpdate(ChatMessage message);

	/** isShow 1 when the conversation moved to the top of the list. */
	public abstract void onMessageHistoryUpdate(HistoryEntity he, int isShow);

	/** isGetHistory 1 when the list must be read again, else only redrawn. */
	public abstract void onHistoryListRefresh(int isGetHistory);

	public void notifyMessageAdd(ChatMessage message, int message_direction) {
		obtainMessage(ADD, message_direction, 0, message).sendToTarget();
	}

	public void notifyMessageUpdate(ChatMessage message) {
		obtainMessage(UPDATE, message).sendToTarget();
	}

	public void notifyMessageHistoryUpdate(HistoryEntity he, int isShow) {
		obtainMessage(HISTORY_UPDATE, isShow, 0, he).sendToTarget();
	}

	public void notifyHistoryListRefresh(int isGetHistory) {
		obtainMessage(HISTORY_REFRESH, isGetHistory, 0).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ADD:
			onMessageAdd((ChatMessage) msg.obj, msg.arg1);
			break;
		case UPDATE:
			onMessageUpdate((ChatMessage) msg.obj);
			break;
		case HISTORY_UPDATE:
			onMessageHistoryUpdate((HistoryEntity) msg.obj, msg.arg1);
			break;
		case HISTORY_REFRESH:
			onHistoryListRefresh(msg.arg1);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
