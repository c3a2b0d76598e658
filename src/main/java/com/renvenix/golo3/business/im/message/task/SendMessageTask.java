package com.renvenix.golo3.business.im.message.task;

import com.renvenix.golo3.R;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.CommonInterfaces;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;

import java.io.File;
import java.util.List;
import java.util.UUID;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.task.SendTask;
import message.tools.MessageThreadPoolManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's messages: each is stored and shown at once (status init), its file uploaded
 * first when it has one (voice, picture, file, video), then sent to the chat server; it ends as
 * done or failed, and the screens are told.
 */
public class SendMessageTask extends SendTask {
	private static final String UPLOAD_TYPE = "chat";

	/**
	 * Sends a new message, or again one that failed.
	 */
	public void resendMessage(ChatMessage message) {
		send(message, null);
	}

	/**
	 * Sends a copy of a message to each of the comma-separated single rooms. needUpload: the copy's
	 * local file is uploaded first (it has no URL yet); a copy without URL is always uploaded. The
	 * callback hears once: success when every copy was sent.
	 */
	public void forwardMessage(String ids, ChatMessage message, final SendTask.Callback callback, boolean needUpload) {
		final String[] rooms = ids.split(",");
		final int[] results = new int[2];
		for (String roomId : rooms) {
			ChatMessage copy = copyTo(message, new ChatRoom(roomId, roomId, MessageParameters.Type.single));
			send(copy, new SendTask.Callback() {
				@Override
				public void sendSuccessfully() {
					done(true);
				}

				@Override
				public void sendFailed() {
					done(false);
				}

				private void done(boolean ok) {
					boolean last;
					synchronized (results) {
						results[ok ? 0 : 1]++;
						last = results[0] + results[1] == rooms.length;
					}
					if (last && callback != null) {
						if (results[1] == 0) {
							callback.sendSuccessfully();
						} else {
							callback.sendFailed();
						}
					}
				}
			});
		}
	}

	/** A voice message of the given length (seconds) to each user. */
	public void sendVoiceMessage(List<String> userIds, String path, SendTask.Callback callback,
			MessageParameters.Type type, String seconds) {
		for (String userId : userIds) {
			ChatMessage message = new ChatRoom(userId, userId, type).createMessage(2, getUserId());
			message.setPath(path);
			message.setText(seconds + "''");
			message.setHasPlayed(true);
			send(message, callback);
		}
	}

	/** A diagnosis report (url, title_name, report_type) to each user, with the title as text. */
	public void sendCheckReportMessage(List<String> userIds, String title, JSONObject report,
			MessageParameters.Type type, SendTask.Callback callback) throws JSONException {
		for (String userId : userIds) {
			ChatMessage message = new ChatRoom(userId, userId, type).createMessage(1, getUserId());
			message.setText(title);
			message.getContentJsonObject().put("check_report", report);
			send(message, callback);
		}
	}

	/** A picture face (e.g. "goose_003") to each user. */
	public void sendCustomEmojeMessage(List<String> userIds, MessageParameters.Type type, String face,
			SendTask.Callback callback) throws JSONException {
		for (String userId : userIds) {
			ChatMessage message = new ChatRoom(userId, userId, type).createMessage(1, getUserId());
			message.setText("[" + ApplicationConfig.context.getString(R.string.chat_select_grid_face) + "]");
			message.getContentJsonObject().put("face", face);
			send(message, callback);
		}
	}

	private static String getUserId() {
		return UserInfoManager.getInstance().getUserId();
	}

	private static ChatMessage copyTo(ChatMessage message, ChatRoom room) {
		ChatMessage copy = room.createMessage(message.getType(), getUserId());
		copy.setContent(message.getContent());
		copy.setExpansion(message.getExpansion());
		return copy;
	}

	/**
	 * Stores (or marks again as sending) and shows the message, then uploads and sends it in the
	 * background.
	 */
	private void send(final ChatMessage message, final SendTask.Callback callback) {
		message.setStatus(ChatMessage.STATUS.init.name());
		DaoMaster master = DaoMaster.getInstance();
		if (master != null) {
			if (message.getId() == null) {
				message.setTime(System.currentTimeMillis() + MessageParameters.server_time_deviation);
				if (message.getMessageId() == null) {
					message.setMessageId(UUID.randomUUID().toString());
				}
				master.getSession().getMessageDao().insertDB(message);
				WorkTask.saveHistory(message);
				WorkTask.notifyMessageListener(message);
			} else {
				master.getSession().getMessageDao().updateDB(message);
				WorkTask.notifyMessageUpdate(message);
			}
		}
		if (needsUpload(message)) {
			upload(message, callback);
		} else {
			sendInBackground(message, callback);
		}
	}

	/** Voice, picture, file and video go with a URL: their file is uploaded until it has one. */
	private static boolean needsUpload(ChatMessage message) {
		int type = message.getType();
		return (type == 2 || type == 3 || type == 6 || type == 7) && (message.getURL() == null || message.getURL().length() == 0)
				&& message.getPath() != null;
	}

	private void upload(final ChatMessage message, final SendTask.Callback callback) {
		final File file = new File(message.getPath());
		new CommonInterfaces(ApplicationConfig.context).uploadFile(UPLOAD_TYPE, message.getPath(),
				new HttpResponseEntityCallBack<String>() {
					@Override
					public void onResponse(int state, int cmd, int code, String msg, String url) {
						if (state == 4 && code == 0 && url != null) {
							message.setURL(url);
							if (message.getType() == 6) {
								message.setName(file.getName());
							} else if (message.getType() == 7) {
								message.setVideoSize(String.valueOf(file.length() / 1024));
							}
							uploadThumb(message, callback);
						} else {
							failed(message, callback);
						}
					}
				});
	}

	/**
	 * A picture or video picked with a thumbnail on this phone sends the thumbnail too; a picture
	 * without one uses the picture itself as its thumbnail.
	 */
	private void uploadThumb(final ChatMessage message, final SendTask.Callback callback) {
		String thumb = message.getThumb();
		if ((message.getType() == 3 || message.getType() == 7) && thumb != null && new File(thumb).exists()) {
			new CommonInterfaces(ApplicationConfig.context).uploadFile(UPLOAD_TYPE, thumb,
					new HttpResponseEntityCallBack<String>() {
						@Override
						public void onResponse(int state, int cmd, int code, String msg, String url) {
							message.setThumb(state == 4 && code == 0 && url != null ? url : message.getURL());
							sendInBackground(message, callback);
						}
					});
			return;
		}
		if (message.getType() == 3 && thumb == null) {
			message.setThumb(message.getURL());
		}
		sendInBackground(message, callback);
	}

	private void sendInBackground(final ChatMessage message, final SendTask.Callback callback) {
		MessageThreadPoolManager.getInstance(SendMessageTask.class.getName()).startTaskThread(new Runnable() {
			@Override
			public void run() {
				if (SendMessageTask.super.send(message)) {
					message.setStatus(ChatMessage.STATUS.done.name());
					store(message);
					if (callback != null) {
						callback.sendSuccessfully();
					}
				} else {
					failed(message, callback);
				}
			}
		});
	}

	private static void failed(ChatMessage message, SendTask.Callback callback) {
		message.setStatus(ChatMessage.STATUS.failed.name());
		store(message);
		if (callback != null) {
			callback.sendFailed();
		}
	}

	private static void store(ChatMessage message) {
		DaoMaster master = DaoMaster.getInstance();
		if (master != null) {
			master.getSession().getMessageDao().updateDB(message);
		}
		WorkTask.notifyMessageUpdate(message);
	}
}
