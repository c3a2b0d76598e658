/*
 * Drives the message tab: a pool thread reads the saved conversations and the helper's latest
 * messages and posts them to the page handler, and update_message_end copies the conversations
 * into the shared MessageContent.msg_data list that the page adapter shows. Filling rows, taps and
 * long presses read and change that same list and the UnReadMsg counts kept under category 153,
 * keyed by chat room for conversations and by a MessageContent.TYPE_* key for each helper kind.
 * onMessageHistoryUpdate keeps the list current one conversation at a time between full reloads.
 */
package com.renvenix.golo3.message.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.LittleHelpDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.message.view.LittleHelpActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.view.AlertDialogView;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.task.SharePreferenceMsgUtils;

/**
 * The message tab: the conversation list read from the database, the four rows of the car
 * helper (alarms, fences, trips, driving reports: the latest message and the unread count of
 * each), and what a tap on them opens.
 */
public class MessageMainLogic {
	/** Kinds of the helper rows, as the page passes them. */
	private static final int KIND_ALARM = 0, KIND_EFENCE = 1, KIND_TRIP = 2, KIND_REPORT = 4;
	/**
	 * Unread counts of conversations and helper kinds all live under this one category in
	 * UnReadMsg; each call below pairs it with a room id or a helper key.
	 */
	private static final int UNREAD = 153;

	private final Context context;

	public MessageMainLogic(Context context) {
		this.context = context;
	}

	/** The page has no advert slot of its own; the helper rows stand in its place. */
	public void getAdvert(Context context) {
	}

	/**
	 * Reads the conversations and the helper rows in the background and posts them to the page's
	 * handler (UPDATE_MESSAGES_END with the list, the *_END codes with each kind's latest
	 * message).
	 */
	public void updateList(boolean isFirst, boolean isRefresh, final Handler handler) {
		// Only a refresh reloads; isFirst is not consulted, so a call with isRefresh false posts
		// nothing.
		if (!isRefresh) {
			return;
		}
		// The database is read on a pool thread named after the page; the results come back only
		// through the handler.
		ThreadPoolManager.getInstance(MessageMainFragment.class.getName()).startTaskThread(new Runnable() {
			@Override
			public void run() {
				DaoMaster master = DaoMaster.getInstance();
				// With no database open yet, or an interrupted task, nothing is posted and the
				// page keeps its current list.
				if (master == null || Thread.currentThread().isInterrupted()) {
					return;
				}
				List<HistoryEntity> list = master.getSession().getHistoryDao().queryAll();
				ArrayList<HistoryEntity> shown = new ArrayList<HistoryEntity>();
				for (HistoryEntity he : list) {
					// WorkTask.prepare runs here, on the background thread, before the entity
					// reaches the page.
					WorkTask.prepare(he);
					shown.add(he);
				}
				// The full list, the helper's conversation included, goes out first;
				// update_message_end drops the helper's conversation when showing it.
				handler.obtainMessage(MessageMainFragment.UPDATE_MESSAGES_END, shown).sendToTarget();
				// The four helper rows follow as separate messages on the same handler.
				postHelperRows(handler);
			}
		});
	}

	/**
	 * Posts one message per helper kind carrying its latest message, which may be null and then
	 * shows as the no-message text; in this class it runs only inside pool-thread tasks.
	 */
	private void postHelperRows(Handler handler) {
		DaoMaster master = DaoMaster.getInstance();
		if (master == null) {
			return;
		}
		LittleHelpDao dao = master.getSession().getLittleHelpDao();
		handler.obtainMessage(MessageMainFragment.UPDATE_TRIP_END, dao.getTripLastMessage()).sendToTarget();
		handler.obtainMessage(MessageMainFragment.UPDATE_ALARM_END, dao.getAlarmLastMessage()).sendToTarget();
		handler.obtainMessage(MessageMainFragment.UPDATE_EFENCE_END, dao.getEfenceLastMessage()).sendToTarget();
		handler.obtainMessage(MessageMainFragment.UPDATE_REPORT_END, dao.getReportLastMessage()).sendToTarget();
	}

	/** Shows the conversations read by updateList. */
	public void update_message_end(ArrayList<HistoryEntity> list, BaseAdapter adapter) {
		// msg_data is rebuilt from scratch, so entries added by onMessageHistoryUpdate since the
		// read are replaced by the database list.
		MessageContent.msg_data.clear();
		for (HistoryEntity he : list) {
			// the car helper has its own rows above the list
			if (!MessageParameters.LITTLE_HELP_MSG.equals(he.getChatRoom())) {
				MessageContent.msg_data.add(he);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Maps a helper kind to its unread key; any kind other than 1, 2 or 4, such as 0 or 3, counts
	 * as alarms.
	 */
	private static String getKey(int kind) {
		switch (kind) {
		case KIND_EFENCE:
			return MessageContent.TYPE_FENCE_UNREAD_MSG;
		case KIND_TRIP:
			return MessageContent.TYPE_TRIP_UNREAD_MSG;
		case KIND_REPORT:
			return MessageContent.TYPE_REPORT_UNREAD_MSG;
		default:
			return MessageContent.TYPE_ALARM_UNREAD_MSG;
		}
	}

	private static void showNumber(TextView number, int count) {
		// Zero or a negative count hides the badge; above 99 shows 99+, e.g. 150 gives 99+ and 42
		// gives 42.
		if (count > 0) {
			number.setVisibility(View.VISIBLE);
			number.setText(count > 99 ? "99+" : String.valueOf(count));
		} else {
			number.setVisibility(View.GONE);
		}
	}

	/** A helper row: its kind's latest message (or that there is none) and unread count. */
	public void updateTripAlarmEfenceView(TextView text, TextView number, TextView time, ChatMessage message, int kind) {
		if (message != null) {
			// Only the first line is shown, and a literal backslash followed by n in the stored
			// text also counts as a break, so a stored A\nB shows just A.
			String line = message.getText() != null ? message.getText().replaceAll("\\\\n", "\n").split("\n")[0] : "";
			text.setText(line);
			time.setText(MessageTool.getStandardDate(message.getTime()));
			time.setVisibility(View.VISIBLE);
		} else {
			text.setText(R.string.little_help_no_message);
			time.setVisibility(View.GONE);
		}
		// The badge is read from UnReadMsg on every call, so it reflects a clear already done by
		// openHelper.
		showNumber(number, Singlton.getInstance(UnReadMsg.class).getCurTypeUnReadMsgCount4key(UNREAD, getKey(kind)));
	}

	/** A helper row from the helper's conversation: its summary and time, and the kind's count. */
	public void updateTripAlarmEfenceViewByHistory(TextView text, TextView number, TextView time, HistoryEntity he,
			int kind) {
		// With a null entity the text and time keep what they showed before; only the count is
		// refreshed.
		if (he != null) {
			text.setText(he.getText());
			time.setText(MessageTool.getStandardDate(he.getUpdateTime()));
			time.setVisibility(View.VISIBLE);
		}
		showNumber(number, Singlton.getInstance(UnReadMsg.class).getCurTypeUnReadMsgCount4key(UNREAD, getKey(kind)));
	}

	/**
	 * A conversation changed: it moves to the top of the list (the helper's refreshes the helper
	 * rows instead).
	 */
	public void onMessageHistoryUpdate(HistoryEntity he, final Handler handler, BaseAdapter adapter) {
		if (he == null) {
			return;
		}
		if (MessageParameters.LITTLE_HELP_MSG.equals(he.getChatRoom())) {
			ThreadPoolManager.getInstance(MessageMainFragment.class.getName()).startTaskThread(new Runnable() {
				@Override
				public void run() {
					postHelperRows(handler);
				}
			});
			return;
		}
		// Walking from the end keeps removals from skipping entries; every entry with the same
		// room and type goes, so duplicates collapse into the one put at the top.
		for (int i = MessageContent.msg_data.size() - 1; i >= 0; i--) {
			HistoryEntity old = MessageContent.msg_data.get(i);
			if (old.getChatRoom().equals(he.getChatRoom()) && old.getType().equals(he.getType())) {
				MessageContent.msg_data.remove(i);
			}
		}
		// The conversation goes to index 0 even if it was not in the list before.
		MessageContent.msg_data.add(0, he);
		adapter.notifyDataSetChanged();
	}

	/**
	 * A row's title: the two fixed public rooms use their own strings, a group its name or a
	 * generic label, anyone else the roster nickname, falling back to the room id.
	 */
	private static String getName(Context context, HistoryEntity he) {
		String id = he.getChatRoom();
		if (MessageParameters.GOLO_GROUP.equals(id)) {
			return context.getString(R.string.golo_group);
		} else if (MessageParameters.GOLO_NEWS.equals(id)) {
			return context.getString(R.string.golo_news);
		} else if (MessageParameters.Type.group.name().equals(he.getType())) {
			GroupEntity group = MessageContent.getGroup(id);
			return group != null && group.getGroup_name() != null ? group.getGroup_name()
					: context.getString(R.string.group_talking);
		}
		// The entity's own roster is preferred over the cached one looked up by room id.
		RosterEntity roster = he.getRoster() != null ? he.getRoster() : MessageContent.getRoster(id);
		return roster != null && !StringUtils.isEmpty(roster.getNick_name()) ? roster.getNick_name() : id;
	}

	/**
	 * The role passed to the chat screen: public for the two fixed rooms, car group for a group of
	 * type 2, plain group for other groups, and for single chats the roster's role, or stranger
	 * when none is known.
	 */
	private static String getRoles(HistoryEntity he) {
		String id = he.getChatRoom();
		if (MessageParameters.GOLO_GROUP.equals(id) || MessageParameters.GOLO_NEWS.equals(id)) {
			return MessageContent.ROSTER_PUBLIC;
		} else if (MessageParameters.Type.group.name().equals(he.getType())) {
			GroupEntity group = MessageContent.getGroup(id);
			return group != null && group.getType() != null && group.getType() == 2 ? MessageContent.ROSTER_CAR_GROUP
					: MessageContent.ROSTER_GROUP;
		}
		RosterEntity roster = MessageContent.getRoster(id);
		return roster != null && roster.getRoster_roles() != null ? roster.getRoster_roles() : MessageContent.ROSTER_STRANGER;
	}

	/** Fills a row of the list. */
	public void getView(MessageMainFragment.ViewHolder holder, HistoryEntity entity, Context context, int nickname_width) {
		// nickname_width is in dp; multiplying by density gives pixels, e.g. 120 at density 2.0
		// gives 240.
		holder.name.setMaxWidth((int) (nickname_width * context.getResources().getDisplayMetrics().density));
		holder.name.setText(getName(context, entity));
		// The default picture is set first so a recycled row does not keep the previous row's
		// picture when no case below applies.
		holder.head.setImageResource(R.drawable.golo_user_default_image);
		if (MessageParameters.GOLO_GROUP.equals(entity.getChatRoom())) {
			holder.head.setImageResource(R.drawable.golo_group);
		} else if (MessageParameters.GOLO_NEWS.equals(entity.getChatRoom())) {
			holder.head.setImageResource(R.drawable.golo_news);
		} else if (entity.getRoster() != null && !StringUtils.isEmpty(entity.getRoster().getFace_url())) {
			ImageLoader.getInstance().loadImg(entity.getRoster().getFace_url(), holder.head,
					R.drawable.golo_user_default_image, R.drawable.golo_user_default_image, context);
		}
		// A draft replaces the last message text and shows the draft marker; otherwise the
		// prepared ssb text is preferred when present.
		if (!StringUtils.isEmpty(entity.getDraft())) {
			holder.draft.setVisibility(View.VISIBLE);
			holder.text.setText(entity.getDraft());
		} else {
			holder.draft.setVisibility(View.GONE);
			holder.text.setText(entity.ssb != null ? entity.ssb : entity.getText());
		}
		holder.time.setText(MessageTool.getStandardDate(entity.getUpdateTime()));
		showNumber(holder.number,
				Singlton.getInstance(UnReadMsg.class).getCurTypeUnReadMsgCount4key(UNREAD, entity.getChatRoom()));
		SharePreferenceMsgUtils preferences = SharePreferenceMsgUtils.getInstance();
		holder.someone_noti_me.setVisibility(preferences != null && preferences.getSomeOneNotiMe(entity.getChatRoom())
				? View.VISIBLE : View.GONE);
		// The track marker shows only when the stored track users for the room are not empty; with
		// no preferences it stays hidden.
		holder.track.setVisibility(preferences != null && !"".equals(preferences.getLaneTrackUsers(entity.getChatRoom()))
				? View.VISIBLE : View.GONE);
		// These three markers are hidden on every row of this page.
		holder.diag.setVisibility(View.GONE);
		holder.iv_chat_status.setVisibility(View.GONE);
		holder.item_public_name.setVisibility(View.GONE);
	}

	/** A tap on a row (its position counts the header above the list) opens its chat. */
	public void onItemClick(int position, View view, Activity activity, Object arg, BaseAdapter adapter) {
		// Position 0 is the header, so the list index is position - 1; the header or a position
		// past the list does nothing.
		int index = position - 1;
		if (index < 0 || index >= MessageContent.msg_data.size()) {
			return;
		}
		HistoryEntity he = MessageContent.msg_data.get(index);
		// Any type other than group opens as a single chat.
		MessageParameters.Type type = MessageParameters.Type.group.name().equals(he.getType())
				? MessageParameters.Type.group : MessageParameters.Type.single;
		ChatRoom room = new ChatRoom(he.getChatRoom(), getName(activity, he), type);
		// The unread count is copied into the room before it is cleared below, so the chat screen
		// still receives it.
		room.setUnread(Singlton.getInstance(UnReadMsg.class).getCurTypeUnReadMsgCount4key(UNREAD, he.getChatRoom()));
		if (MessageParameters.GOLO_NEWS.equals(he.getChatRoom())) {
			// The news room opens in silence mode.
			room.setChat_mode("silence");
		}
		Intent intent = new Intent(activity, MessageActivity.class);
		intent.putExtra("ChatRoom", room);
		intent.putExtra(MessageChatLogic.ROLES, getRoles(he));
		intent.putExtra("Conversation", "Conversation");
		if (!StringUtils.isEmpty(he.getDraft())) {
			intent.putExtra("draft", he.getDraft());
		}
		// Opening the chat clears its unread count and its mentioned-me flag before the list
		// redraws.
		Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(UNREAD, he.getChatRoom());
		SharePreferenceMsgUtils preferences = SharePreferenceMsgUtils.getInstance();
		if (preferences != null) {
			preferences.saveSomeOneNotiMe(he.getChatRoom(), false);
		}
		activity.startActivity(intent);
		adapter.notifyDataSetChanged();
	}

	/** A long press on a row offers to delete the conversation with its messages. */
	public void onItemLongClick(final HistoryEntity he, int position, final Activity activity, final BaseAdapter adapter) {
		// The dialog offers a single item, so the click handler does not check which one was
		// chosen.
		new AlertDialogView.Builder(activity).setContent(new String[] { activity.getString(R.string.deleteF) })
				.setOnItemClick(new AlertDialogView.OnItemClickListener() {
					@Override
					public void onItemClick(AlertDialogView dialog, int witch, String text) {
						MessageParameters.Type type = MessageParameters.Type.group.name().equals(he.getType())
								? MessageParameters.Type.group : MessageParameters.Type.single;
						// With no open database only the in-memory list entry and the unread count
						// are cleared; the stored history and messages stay.
						DaoMaster master = DaoMaster.getInstance();
						if (master != null) {
							master.getSession().getHistoryDao().deleteHistory(he.getChatRoom(), type);
							master.getSession().getMessageDao().clearMessageByRoom(he.getChatRoom(), type.name());
						}
						Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(UNREAD, he.getChatRoom());
						// Removal is by object, so the entity must be the same instance held in
						// msg_data.
						MessageContent.msg_data.remove(he);
						adapter.notifyDataSetChanged();
					}
				}).show();
	}

	/**
	 * Opening a helper kind clears its unread count and hides its badge at once, then passes the
	 * kind as the activity's type extra.
	 */
	private void openHelper(Activity activity, TextView number, int kind, BaseAdapter adapter) {
		Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(UNREAD, getKey(kind));
		number.setVisibility(View.GONE);
		Intent intent = new Intent(activity, LittleHelpActivity.class);
		intent.putExtra("type", kind);
		activity.startActivity(intent);
		adapter.notifyDataSetChanged();
	}

	public void onClickAit(Activity activity, TextView number, BaseAdapter adapter) {
		// The driving report kind is 4, matching LittleHelpActivity's numbering, where 3 is
		// subscriptions.
		openHelper(activity, number, KIND_REPORT, adapter);
	}

	public void onClickTrip(Activity activity, TextView number, BaseAdapter adapter) {
		openHelper(activity, number, KIND_TRIP, adapter);
	}

	public void onClickAlarm(Activity activity, TextView number, BaseAdapter adapter) {
		openHelper(activity, number, KIND_ALARM, adapter);
	}

	public void onClickEfence(Activity activity, TextView number, BaseAdapter adapter) {
		openHelper(activity, number, KIND_EFENCE, adapter);
	}
}
