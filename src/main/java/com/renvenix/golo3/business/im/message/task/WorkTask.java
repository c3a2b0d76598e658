package com.renvenix.golo3.business.im.message.task;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.event.Notifications;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.WindowUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.provider.FaceProvider;
import message.task.SharePreferenceMsgUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What follows a message for the screens: the conversation list, the listeners, the
 * notification bar, and small helpers of the chat screens.
 */
public class WorkTask {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The room of the chat screen in front, null when none is. */
	public static volatile String openRoomId;
	private static boolean isNoti = true;

	/**
	 * Reads whether notifications are wanted now: messages are accepted and the time is outside
	 * every do-not-disturb period.
	 */
	public WorkTask() {
		CommonInfoManager commonInfoManager = new CommonInfoManager();
		boolean accept = !"0".equals(commonInfoManager.getIsAccept());
		isNoti = accept && !isNotDisturbTime(commonInfoManager.getNotDisturbTime());
	}

	public static boolean getIsNoti() {
		return isNoti;
	}

	/**
	 * Whether now lies in one of the do-not-disturb periods ("HH:mm-HH:mm", comma separated; a
	 * period may pass midnight).
	 */
	private static boolean isNotDisturbTime(String times) {
		if (times == null) {
			return false;
		}
		Calendar now = Calendar.getInstance();
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		for (String period : times.split(",")) {
			String[] ends = period.trim().split("-");
			if (ends.length != 2) {
				continue;
			}
			int start = toMinute(ends[0]);
			int end = toMinute(ends[1]);
			if (start < 0 || end < 0) {
				continue;
			}
			if (start <= end ? minute >= start && minute < end : minute >= start || minute < end) {
				return true;
			}
		}
		return false;
	}

	private static int toMinute(String hhmm) {
		try {
			String[] parts = hhmm.split(":");
			return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Shows a received message in the notification bar, unless its chat is open, its contact or
	 * group is muted, or its kind of helper message is turned off.
	 */
	public static void startNoti(ChatMessage msg) {
		if (msg.getRoomId() == null || msg.getRoomId().equals(openRoomId)) {
			return;
		}
		if (MessageParameters.Type.group.name().equals(msg.getRoomType())) {
			GroupEntity group = MessageContent.getGroup(msg.getRoomId());
			if (group != null && !group.getNotify()) {
				return;
			}
		} else if (MessageParameters.LITTLE_HELP_MSG.equals(msg.getRoomId())) {
			SharePreferenceMsgUtils preferences = SharePreferenceMsgUtils.getInstance();
			String kind = getLittleHelpType(msg);
			if (preferences != null && (MessageContent.TYPE_TRIP_UNREAD_MSG.equals(kind) && !preferences.getNotiTripSetting()
					|| MessageContent.TYPE_FENCE_UNREAD_MSG.equals(kind) && !preferences.getNotiFenceSetting()
					|| MessageContent.TYPE_ALARM_UNREAD_MSG.equals(kind) && !preferences.getNotiAlarmSetting())) {
				return;
			}
		} else {
			RosterEntity roster = MessageContent.getRoster(msg.getRoomId());
			if (roster != null && "0".equals(roster.getNotify())) {
				return;
			}
		}
		Notifications.getInstance().showNotify(msg);
	}

	/**
	 * The kind of a car helper message: its unread key and its room on the chat screen.
	 * Fences 31, 32; trips 33, 34, 107; reports 120 to 122; every other item is an alarm.
	 */
	public static String getLittleHelpType(ChatMessage msg) {
		String item = msg.getItemId();
		if ("31".equals(item) || "32".equals(item)) {
			return MessageContent.TYPE_FENCE_UNREAD_MSG;
		} else if ("33".equals(item) || "34".equals(item) || "107".equals(item)) {
			return MessageContent.TYPE_TRIP_UNREAD_MSG;
		} else if ("120".equals(item) || "121".equals(item) || "122".equals(item)) {
			return MessageContent.TYPE_REPORT_UNREAD_MSG;
		}
		return MessageContent.TYPE_ALARM_UNREAD_MSG;
	}

	/** The line the conversation list shows for a message. */
	public static String getHistoryText(Context context, ChatMessage message) {
		switch (message.getType()) {
		case 2:
			return "[" + context.getString(R.string.share_void_read) + "]";
		case 3:
			return "[" + context.getString(R.string.favor_picture) + "]";
		case 4:
			return "[" + context.getString(R.string.position) + "]";
		case 5:
			return "[" + context.getString(R.string.card) + "]";
		case 6:
			return "[" + context.getString(R.string.file) + "]";
		case 7:
			return "[" + context.getString(R.string.chat_select_vedio) + "]";
		case 8:
			return !StringUtils.isEmpty(message.getText()) ? message.getText() : context.getString(R.string.notification);
		case 12:
			String title = "";
			try {
				JSONObject content = message.getContentJsonObject();
				if (content.has("news")) {
					JSONArray news = new JSONArray(content.getString("news"));
					if (news.length() > 0 && news.getJSONObject(0).has("title")) {
						title = news.getJSONObject(0).getString("title");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return "[" + context.getString(R.string.news) + "]" + title;
		default:
			return message.getText() != null ? message.getText() : "";
		}
	}

	/**
	 * Writes a message as its room's conversation (summary and time) and tells the listeners.
	 */
	public static HistoryEntity saveHistory(ChatMessage message) {
		DaoMaster master = DaoMaster.getInstance();
		if (master == null || message.getRoomId() == null) {
			return null;
		}
		MessageParameters.Type type = MessageParameters.Type.group.name().equals(message.getRoomType())
				? MessageParameters.Type.group : MessageParameters.Type.single;
		HistoryEntity he = master.getSession().getHistoryDao().queryHistory(message.getRoomId(), type);
		if (he == null) {
			he = new HistoryEntity(message.getRoomId(), type.name());
		}
		he.setText(getHistoryText(ApplicationConfig.context, message));
		he.setUpdateTime(message.getTime());
		master.getSession().getHistoryDao().saveHistory(he);
		prepare(he);
		notifyMessageHistoryUpdate(he);
		return he;
	}

	/** Fills what the list shows beside the stored row: the contact and the drawn summary. */
	public static void prepare(HistoryEntity he) {
		if (RosterDao.Type.single.name().equals(he.getType())) {
			he.setRoster(MessageContent.getRoster(he.getChatRoom()));
		}
		he.ssb = FaceProvider.toSpannableString(ApplicationConfig.context, he.getText() != null ? he.getText() : "",
				WindowUtils.dip2px(10));
	}

	/** Reads the conversation list from the database into MessageContent.msg_data. */
	public static void updateHistoryList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DaoMaster master = DaoMaster.getInstance();
				if (master == null) {
					return;
				}
				final List<HistoryEntity> list = master.getSession().getHistoryDao().queryAll();
				for (HistoryEntity he : list) {
					prepare(he);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						MessageContent.msg_data.clear();
						MessageContent.msg_data.addAll(list);
						for (MessageDealHandlerCustom handler : MessageListenerProvider.copyMessageHandlers()) {
							handler.notifyHistoryListRefresh(0);
						}
					}
				});
			}
		}, "updateHistoryList").start();
	}

	/** A message was added: every listening screen is told. */
	public static void notifyMessageListener(ChatMessage message) {
		notifyMessageAdd(message, MessageDealHandlerCustom.DIRECTION_SEND);
	}

	public static void notifyMessageAdd(ChatMessage message, int direction) {
		for (MessageDealHandlerCustom handler : MessageListenerProvider.copyMessageHandlers()) {
			handler.notifyMessageAdd(message, direction);
		}
	}

	/** A message changed (its status, its file): every listening screen is told. */
	public static void notifyMessageUpdate(ChatMessage message) {
		for (MessageDealHandlerCustom handler : MessageListenerProvider.copyMessageHandlers()) {
			handler.notifyMessageUpdate(message);
		}
	}

	public static void notifyMessageHistoryUpdate(HistoryEntity he) {
		for (MessageDealHandlerCustom handler : MessageListenerProvider.copyMessageHandlers()) {
			handler.notifyMessageHistoryUpdate(he, 1);
		}
	}

	/** Conversations changed (names, groups): the lists are read again. */
	public static void notifyMessageHistoryListener() {
		for (MessageDealHandlerCustom handler : MessageListenerProvider.copyMessageHandlers()) {
			handler.notifyHistoryListRefresh(1);
		}
	}

	/** Unread counts changed: the lists are read again. */
	public static void notifyMessageGetHistoryListener() {
		notifyMessageHistoryListener();
	}

	public static void Vibrate(Context context, long milliseconds) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(milliseconds);
		}
	}

	/** Writes a picture to a file as PNG. */
	public static void cache(File file, Bitmap bitmap) throws IOException {
		File folder = file.getParentFile();
		if (folder != null && !folder.exists()) {
			folder.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/** The file of a picked content or file URI; null when it has none. */
	public static String uriToPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null,
				null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
