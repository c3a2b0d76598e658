package message.task;

import android.database.sqlite.SQLiteConstraintException;

import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.Singlton;

import de.greenrobot.dao.DaoException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.LaneTrackInfo;
import message.service.GoloService;
import message.xmpp.iq.ActivityIQ;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores one received message: the car helper's messages in their own table, the others in the
 * chat table. A message already stored (same message id, e.g. handed over twice by the server) is
 * dropped. Subclasses do what follows a new message in onReceived.
 */
public class ReceiveTask {
	/** True once the messages kept while offline are in, so the unread counts are complete. */
	public static boolean isShowUnReadMsg = false;
	/** One thread, so messages are stored in the order they came. */
	private static final ExecutorService queue = Executors.newSingleThreadExecutor();

	protected final ChatMessage msg;

	public ReceiveTask(ChatMessage msg) {
		this.msg = msg;
	}

	/** Stores a live message in the background, then announces it in the notification bar. */
	public void receive() {
		queue.execute(new Runnable() {
			@Override
			public void run() {
				if (store()) {
					onReceived(false);
					GoloService.showNoti(msg);
				}
			}
		});
	}

	/** Stores a message kept while offline, on the calling thread; no notification. */
	public void receiveNoThread() {
		if (store()) {
			onReceived(true);
		}
	}

	/** False when there is no database (logged out) or the message is stored already. */
	protected boolean store() {
		DaoMaster master = DaoMaster.getInstance();
		if (master == null) {
			return false;
		}
		DaoSession session = master.getSession();
		try {
			if (MessageParameters.LITTLE_HELP_MSG.equals(msg.getRoomId())) {
				session.getLittleHelpDao().insertDB(msg);
			} else {
				session.getMessageDao().insertDB(msg);
			}
		} catch (SQLiteConstraintException e) {
			return false;
		} catch (DaoException e) {
			e.printStackTrace();
			return false;
		}
		JSONArray lanetrack = msg.getContentJsonObject().optJSONArray("lanetrack");
		SharePreferenceMsgUtils preferences = SharePreferenceMsgUtils.getInstance();
		if (lanetrack != null && preferences != null) {
			for (int i = 0; i < lanetrack.length(); i++) {
				JSONObject member = lanetrack.optJSONObject(i);
				if (member != null && member.has("user_id")) {
					LaneTrackInfo info = new LaneTrackInfo();
					info.setUserId(member.optString("user_id"));
					info.setSerial_no(member.optString("serial_no", null));
					info.setMileage_id(member.optString("mileage_id", null));
					preferences.saveLaneTrack(msg.getRoomId(), info);
				}
			}
		}
		return true;
	}

	/** A new message is stored (offline: it came while the user was away). */
	protected void onReceived(boolean offline) {
	}

	/**
	 * A notice pushed by the server: a car group notice is kept as its room's last notice and
	 * fired as event 152 with the notice.
	 */
	public static void receiveActivity(ActivityIQ iq) {
		if (iq.getGid() != null) {
			SharePreferenceMsgUtils preferences = SharePreferenceMsgUtils.getInstance();
			if (preferences != null) {
				preferences.saveLastCarGroupNoti(iq.getGid(), iq.getText() != null ? iq.getText() : "",
						iq.getUid() != null ? iq.getUid() : "");
			}
			Singlton.getInstance(MessageEventCodeManager.class).fireEvent(152, iq);
		}
	}
}
