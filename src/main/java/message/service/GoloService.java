package message.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.config.GoloCacheManager;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventListener;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.task.ReceiveTask;
import message.tools.LogUtilMsg;
import message.tools.MessageThreadPoolManager;
import message.xmpp.XConnection;
import message.xmpp.iq.ActivityIQ;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * The message service: logs in to the chat server when started with "action_login" (or whenever
 * it is started while not logged in), hands every received message to startReceiveMessage, and
 * tells when the messages kept while offline are all in. Subclasses add storage, notifications
 * and counts.
 */
public abstract class GoloService extends Service implements XConnection.Receiver {
	private static final String TAG = "GoloService";
	public static final String ACTION_LOGIN = "action_login";
	/** Quiet time after which the offline messages count as all received. */
	private static final long OFFLINE_END_DELAY = 1500;
	/** Wait before the next try when the server could not be reached. */
	private static final long RETRY_DELAY = 10000;

	/** "1" from login until logout: the IM login is wanted. */
	private static String isLoginIm = "0";
	public static boolean isRecOffMsgEnd = false;
	/** True while a login runs. */
	public static boolean isDEALINGMSG = false;
	/** How many times the service was created in this process. */
	public static int createCount = 0;

	private static GoloService running;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void setIsLoginIm(String value) {
		isLoginIm = value;
	}

	public static String getIsLoginIm() {
		return isLoginIm;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		createCount++;
		running = this;
		XConnection.getInstance().registerReceiver(this);
		GoloCacheManager.addEventListener(groupsStored);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if ("1".equals(isLoginIm) && (!XConnection.getInstance().isAuthenticated()
				|| (intent != null && ACTION_LOGIN.equals(intent.getAction())))) {
			login();
		}
		return START_STICKY;
	}

	private synchronized void login() {
		if (isDEALINGMSG) {
			return;
		}
		isDEALINGMSG = true;
		isRecOffMsgEnd = false;
		MessageThreadPoolManager.getInstance(TAG).startTaskThread(new Runnable() {
			@Override
			public void run() {
				XConnection connection = XConnection.getInstance();
				connection.registerReceiver(GoloService.this);
				boolean ok = connection.login();
				isDEALINGMSG = false;
				if (ok) {
					onLogin();
					scheduleOfflineEnd();
				} else if ("1".equals(isLoginIm)) {
					mainHandler.postDelayed(retry, RETRY_DELAY);
				}
			}
		});
	}

	private final Runnable retry = new Runnable() {
		@Override
		public void run() {
			if ("1".equals(isLoginIm) && !XConnection.getInstance().isAuthenticated()) {
				restartService();
			}
		}
	};

	/**
	 * Logged in: the chat rooms of the user's stored groups are entered, and the user's groups are
	 * fetched from the server; ChatInterface.getGroupList stores each, and its rooms are entered then.
	 */
	protected void onLogin() {
		joinStoredGroups();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				new ChatInterface(GoloService.this).getGroupList(null, null, ContactEvent.Code.updateGroupList, false);
			}
		});
	}

	/** A group fetched by getGroupList is stored: its room is entered. */
	private final EventListener groupsStored = new EventListener(Looper.getMainLooper()) {
		@Override
		public void onReceiveEvent(Event event) {
			if (event instanceof ContactEvent && ((ContactEvent) event).getCode() == ContactEvent.Code.updateGroupList) {
				joinStoredGroups();
			}
		}
	};

	private void joinStoredGroups() {
		DaoMaster master = DaoMaster.getInstance();
		if (master != null) {
			for (GroupEntity group : master.getSession().getGroupDao().queryGroups()) {
				XConnection.getInstance().joinGroup(group.getGroup_id());
			}
		}
	}

	private void scheduleOfflineEnd() {
		mainHandler.removeCallbacks(offlineEnd);
		mainHandler.postDelayed(offlineEnd, OFFLINE_END_DELAY);
	}

	private final Runnable offlineEnd = new Runnable() {
		@Override
		public void run() {
			if (!isRecOffMsgEnd) {
				isRecOffMsgEnd = true;
				MessageParameters.isNoticeOfflineRecEnd = true;
				ReceiveTask.isShowUnReadMsg = true;
				onReceiveOfficeMsgEnd();
				refreshMsgCount();
				notifyMessageListener();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		mainHandler.removeCallbacks(retry);
		mainHandler.removeCallbacks(offlineEnd);
		GoloCacheManager.removeEventListener(groupsStored);
		XConnection.getInstance().unregisterReceiver();
		if (running == this) {
			running = null;
		}
	}

	/** Asks the running service (on the main thread) to announce a received message. */
	public static void showNoti(final ChatMessage msg) {
		final GoloService service = running;
		if (service != null) {
			service.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					service.startNoti(msg);
				}
			});
		}
	}

	/**
	 * A packet from the server (on Smack's thread). A chat message goes to startReceiveMessage,
	 * marked offline when the server kept it; a car group notice is kept for its room.
	 */
	@Override
	public void packetReceive(Packet info) {
		if (info instanceof Message) {
			final ChatMessage msg = XConnection.getInstance().toChatMessage((Message) info);
			if (msg != null) {
				final boolean offline = XConnection.isOffline(info) && !isRecOffMsgEnd;
				if (offline) {
					scheduleOfflineEnd();
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						startReceiveMessage(msg, offline);
					}
				});
			}
		} else if (info instanceof ActivityIQ) {
			ReceiveTask.receiveActivity((ActivityIQ) info);
		}
	}

	/** Takes one received message; offline ones came while the user was away. */
	public void startReceiveMessage(ChatMessage msg, boolean isOffline) {
		LogUtilMsg.e(TAG, "receive " + msg.getRoomId() + " " + msg.getContent());
	}

	/** A received message that may be shown in the notification bar. */
	public void startNoti(ChatMessage msg) {
	}

	/** All messages kept while offline have arrived. */
	public void onReceiveOfficeMsgEnd() {
	}

	/** Unread counts changed. */
	public void refreshMsgCount() {
	}

	/** The list of conversations should be read again. */
	public void notifyMessageListener() {
	}

	/** The user id the service works for. */
	public abstract String getUserId_2();

	/** Starts the service again, which logs in again when needed. */
	public void restartService() {
	}

	@Override
	public void conflict() {
		LogUtilMsg.e(TAG, "logged in elsewhere");
		isRecOffMsgEnd = false;
	}

	@Override
	public void connectionLost() {
		mainHandler.postDelayed(retry, RETRY_DELAY);
	}
}
