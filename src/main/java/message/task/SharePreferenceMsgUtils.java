package message.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.six.config.ApplicationConfig;

import message.model.LaneTrackInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's message settings and room marks, in a preferences file of that user.
 * getInstance is null while no user is logged in; release drops the instance at logout.
 */
public class SharePreferenceMsgUtils {
	private static SharePreferenceMsgUtils instance;
	private final SharedPreferences preferences;
	private final String userId;

	private static final String NOTI_ALARM = "noti_alarm";
	private static final String NOTI_TRIP = "noti_trip";
	private static final String NOTI_FENCE = "noti_fence";
	private static final String NOTI_MY = "noti_my";
	private static final String VOICE_ALARM = "voice_alarm";
	private static final String VOICE_TRIP = "voice_trip";
	private static final String VOICE_FENCE = "voice_fence";
	private static final String VOICE_MY = "voice_my";
	private static final String SOMEONE_NOTI_ME = "someone_noti_me_";
	private static final String CAR_GROUP_NOTI = "car_group_noti_";
	private static final String LANE_TRACK_USERS = "lane_track_users_";
	private static final String LANE_TRACK_INFO = "lane_track_info_";

	private SharePreferenceMsgUtils(String userId) {
		this.userId = userId;
		this.preferences = ApplicationConfig.context.getSharedPreferences("message_" + userId, Context.MODE_PRIVATE);
	}

	public static synchronized SharePreferenceMsgUtils getInstance() {
		String userId = ApplicationConfig.getUserId();
		if (userId == null || userId.length() == 0) {
			return null;
		}
		if (instance == null || !userId.equals(instance.userId)) {
			instance = new SharePreferenceMsgUtils(userId);
		}
		return instance;
	}

	public static synchronized void release() {
		instance = null;
	}

	/** Whether alarm messages of the car helper are wanted; on until set. */
	public boolean getNotiAlarmSetting() {
		return preferences.getBoolean(NOTI_ALARM, true);
	}

	public void saveNotiAlarmSetting(boolean on) {
		preferences.edit().putBoolean(NOTI_ALARM, on).commit();
	}

	public boolean getNotiTripSetting() {
		return preferences.getBoolean(NOTI_TRIP, true);
	}

	public void saveNotiTripSetting(boolean on) {
		preferences.edit().putBoolean(NOTI_TRIP, on).commit();
	}

	public boolean getNotiFenceSetting() {
		return preferences.getBoolean(NOTI_FENCE, true);
	}

	public void saveNotiFenceSetting(boolean on) {
		preferences.edit().putBoolean(NOTI_FENCE, on).commit();
	}

	public boolean getNotiMySetting() {
		return preferences.getBoolean(NOTI_MY, true);
	}

	public void saveNotiMySetting(boolean on) {
		preferences.edit().putBoolean(NOTI_MY, on).commit();
	}

	/** Whether helper messages of that kind are read aloud; on until set. */
	public boolean getVoiceAlarmSetting() {
		return preferences.getBoolean(VOICE_ALARM, true);
	}

	public boolean getVoiceTripSetting() {
		return preferences.getBoolean(VOICE_TRIP, true);
	}

	public boolean getVoiceFenceSetting() {
		return preferences.getBoolean(VOICE_FENCE, true);
	}

	public boolean getVoiceMySetting() {
		return preferences.getBoolean(VOICE_MY, true);
	}

	/** A group message named this user with "@": the conversation list shows it until read. */
	public void saveSomeOneNotiMe(String roomId, boolean notified) {
		preferences.edit().putBoolean(SOMEONE_NOTI_ME + roomId, notified).commit();
	}

	public boolean getSomeOneNotiMe(String roomId) {
		return preferences.getBoolean(SOMEONE_NOTI_ME + roomId, false);
	}

	/** The last car-group notice of a room, as text<&>member id; "" when none. */
	public String getLastCarGroupNoti(String roomId) {
		return preferences.getString(CAR_GROUP_NOTI + roomId, "");
	}

	public void saveLastCarGroupNoti(String roomId, String text, String memberId) {
		preferences.edit().putString(CAR_GROUP_NOTI + roomId, text + "<&>" + memberId).commit();
	}

	public void putRemoterequestString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/** The members sharing their track in a room, as "user id-serial no" joined by commas. */
	public String getLaneTrackUsers(String roomId) {
		return preferences.getString(LANE_TRACK_USERS + roomId, "");
	}

	/**
	 * Keeps a member of a room's shared track: added to the room's list once, its car and trip
	 * replaced.
	 */
	public void saveLaneTrack(String roomId, LaneTrackInfo info) {
		String users = getLaneTrackUsers(roomId);
		StringBuilder kept = new StringBuilder();
		if (!"".equals(users)) {
			for (String user : users.split(",")) {
				if (!user.split("-")[0].equals(info.getUserId())) {
					kept.append(user).append(',');
				}
			}
		}
		kept.append(info.getUserId()).append('-').append(info.getSerial_no() != null ? info.getSerial_no() : "");
		JSONObject json = new JSONObject();
		try {
			json.put("serial_no", info.getSerial_no());
			json.put("mileage_id", info.getMileage_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		preferences.edit().putString(LANE_TRACK_USERS + roomId, kept.toString())
				.putString(LANE_TRACK_INFO + roomId + "_" + info.getUserId(), json.toString()).commit();
	}

	/** The shared track of one member of a room; null when the member shares none. */
	public LaneTrackInfo selectSharetrackWithRoomID(String roomId, String userId) {
		String text = preferences.getString(LANE_TRACK_INFO + roomId + "_" + userId, null);
		if (text == null) {
			return null;
		}
		LaneTrackInfo info = new LaneTrackInfo();
		info.setUserId(userId);
		try {
			JSONObject json = new JSONObject(text);
			info.setSerial_no(json.optString("serial_no", null));
			info.setMileage_id(json.optString("mileage_id", null));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
}
