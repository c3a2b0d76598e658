package com.renvenix.golo3.business.im.message.task;

import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.Singlton;

import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.model.ChatMessage;
import message.task.ReceiveTask;
import message.task.SharePreferenceMsgUtils;

/**
 * A received message, once stored: it counts as unread in its room (the car helper's messages
 * under their kind), becomes its room's conversation, and the screens are told. A single chat
 * from someone not in the contacts fetches that user's name and face.
 */
public class ReceiveMessageTask extends ReceiveTask {

	public ReceiveMessageTask(ChatMessage msg) {
		super(msg);
	}

	@Override
	protected void onReceived(boolean offline) {
		String roomId = msg.getRoomId();
		String unreadKey = MessageParameters.LITTLE_HELP_MSG.equals(roomId) ? WorkTask.getLittleHelpType(msg) : roomId;
		if (!roomId.equals(WorkTask.openRoomId)) {
			Singlton.getInstance(UnReadMsg.class).putUnReadMsg4Type(153, unreadKey);
		}
		if (MessageParameters.Type.group.name().equals(msg.getRoomType()) && msg.getType() == 1 && msg.getText() != null) {
			UserInfo user = UserInfoManager.getInstance().getUserInfo();
			SharePreferenceMsgUtils preferences = SharePreferenceMsgUtils.getInstance();
			if (user != null && preferences != null && msg.getText().contains("@" + user.nick_name)) {
				preferences.saveSomeOneNotiMe(roomId, true);
			}
		}
		WorkTask.saveHistory(msg);
		WorkTask.notifyMessageAdd(msg, MessageDealHandlerCustom.DIRECTION_RECEIVE);
		if (MessageParameters.Type.single.name().equals(msg.getRoomType()) && !isSystemRoom(roomId)
				&& MessageContent.getRoster(roomId) == null) {
			new ChatInterface(ApplicationConfig.context).getStrangerInfo(roomId, msg, null);
		}
	}

	private static boolean isSystemRoom(String roomId) {
		return MessageParameters.LITTLE_HELP_MSG.equals(roomId) || MessageParameters.GOLO_GROUP.equals(roomId)
				|| MessageParameters.GOLO_NEWS.equals(roomId) || MessageParameters.NEW_FRIEND.equals(roomId)
				|| MessageParameters.NEW_GROUP.equals(roomId) || MessageParameters.GOLO_VMT_CUSTOM.equals(roomId);
	}
}
