package message.business;

/**
 * Fixed rooms, class names and flags of the message module.
 */
public class MessageParameters {

	/** 小助手 (car helper) room: helper messages arrive from this account. */
	public static final String LITTLE_HELP_MSG = "10000";
	/** 国立会议 */
	public static final String GOLO_GROUP = "10001";
	/** 国立新闻号 */
	public static final String GOLO_NEWS = "10002";
	/** 新朋友 */
	public static final String NEW_FRIEND = "10003";
	/** 新群组 */
	public static final String NEW_GROUP = "10004";
	/** 国立客服 */
	public static final String GOLO_VMT_CUSTOM = "10005";

	/** The activity a notification tap opens, and the tab index it is told to show. */
	public static String main_class = "com.velneria.activity.main.GoloMainActivity";
	public static int index = 2;
	/** The message service, as isServiceRunning looks it up. */
	public static String ServicePackageName = "com.renvenix.golo3.business.im.message.service.GoloMessageService";

	/** Set once the offline messages of this login have all been received. */
	public static boolean isNoticeOfflineRecEnd = false;
	/** Server time minus local time, in ms; added to the local clock for message times. */
	public static long server_time_deviation = 0;

	public enum Type {
		single, group
	}

	private static MessageParameters instance;

	public static synchronized MessageParameters getInstance() {
		if (instance == null) {
			instance = new MessageParameters();
		}
		return instance;
	}

	/**
	 * Called when the message service starts: offline messages of the new session are still to
	 * come.
	 */
	public void initParameters() {
		isNoticeOfflineRecEnd = false;
	}
}
