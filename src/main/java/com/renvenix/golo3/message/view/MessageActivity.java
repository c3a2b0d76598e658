package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.message.logic.MessageChatLogic;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.activity.message.FriendDetailActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * The chat screen: hosts MessageChatFragment for the room of the "ChatRoom" extra, with the
 * room's name as title. Its title button opens the room's settings: a contact's details, a public
 * account's settings, or the car helper's reminder settings. A new intent (forward, resend) and
 * the back key go to the fragment as events 147 and 148.
 */
public class MessageActivity extends BaseActivity {
	/** Set when a chat screen closed; the next chat screen clears its remote-talk request. */
	public static boolean isNeedToRefuse = false;
	/** Set when a chat opened a page to read; the chat is then not reloaded on return. */
	public static boolean isJumpToSeeReport = false;

	private ChatRoom chatRoom;
	private String roles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatRoom = getIntent().getParcelableExtra("ChatRoom");
		roles = getIntent().getStringExtra(MessageChatLogic.ROLES);
		if (roles == null) {
			roles = chatRoom.getType() == MessageParameters.Type.group ? MessageContent.ROSTER_GROUP
					: MessageContent.ROSTER_FRIEND;
		}
		String title = chatRoom.getName() != null ? chatRoom.getName() : chatRoom.getId();
		if (hasSettings()) {
			initView(R.drawable.six_back, title, R.layout.aamsg_activity_message, R.drawable.six_setting);
		} else {
			initView(R.drawable.six_back, title, R.layout.aamsg_activity_message);
		}
		if (savedInstanceState == null) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("ChatRoom", chatRoom);
			bundle.putString(MessageChatLogic.ROLES, roles);
			MessageChatFragment fragment = new MessageChatFragment();
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.message_fragment, fragment).commit();
		}
	}

	private boolean isHelperRoom() {
		String id = chatRoom.getId();
		return MessageContent.TYPE_ALARM_UNREAD_MSG.equals(id) || MessageContent.TYPE_TRIP_UNREAD_MSG.equals(id)
				|| MessageContent.TYPE_FENCE_UNREAD_MSG.equals(id);
	}

	private boolean hasSettings() {
		return isHelperRoom() || chatRoom.getType() == MessageParameters.Type.single
				&& !MessageContent.TYPE_REPORT_UNREAD_MSG.equals(chatRoom.getId());
	}

	@Override
	protected void rightClick(int i, View view) {
		Intent intent;
		if (isHelperRoom()) {
			intent = new Intent(this, CarAlarmSettingActivitiy.class);
			intent.putExtra("type", chatRoom.getId());
		} else if (MessageContent.ROSTER_PUBLIC.equals(roles)) {
			intent = new Intent(this, GoloPublicSettingActivity.class);
			intent.putExtra("id", chatRoom.getId());
		} else {
			intent = new Intent(this, FriendDetailActivity.class);
			intent.putExtra("ChatRoom", chatRoom);
		}
		startActivity(intent);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		resetTitleMiddleMenu(String.valueOf(title));
	}

	/** The price of the inquiry this chat answers; null for an ordinary chat. */
	public String getInquiryPrice() {
		return getIntent().getStringExtra("inquiry_price");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		Singlton.getInstance(MessageEventCodeManager.class).fireEvent(147, intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		WorkTask.openRoomId = chatRoom.getId();
		isJumpToSeeReport = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		WorkTask.openRoomId = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && MessageChatLogic.currentMode == 1) {
			Singlton.getInstance(MessageEventCodeManager.class).fireEvent(148, String.valueOf(keyCode), event);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
