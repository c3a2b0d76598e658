package com.renvenix.golo3.business.im.message.provider;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the message screens share in memory: the conversation list, the contacts and groups read
 * so far, and the names of roles and of the car helper's rooms.
 */
public class MessageContent {

	/** Roles of a chat (the "Roles" extra of the chat screen). */
	public static final String ROSTER_FRIEND = "friend";
	public static final String ROSTER_STRANGER = "stranger";
	public static final String ROSTER_PUBLIC = "public";
	public static final String ROSTER_PRO = "pro";
	public static final String ROSTER_EXPERT = "expert";
	public static final String ROSTER_VMT = "vmt";
	public static final String ROSTER_GROUP = "group";
	public static final String ROSTER_CAR_GROUP = "car_group";

	/**
	 * The car helper's kinds of messages, each with its own unread count and its own room of the
	 * chat screen: alarms, fences, trips and driving reports. The value is the kind's page number
	 * of the helper screen (LittleHelpFragment's "type"), as the clear event of a kind carries it.
	 */
	public static final String TYPE_ALARM_UNREAD_MSG = "0";
	public static final String TYPE_FENCE_UNREAD_MSG = "1";
	public static final String TYPE_TRIP_UNREAD_MSG = "2";
	public static final String TYPE_REPORT_UNREAD_MSG = "4";

	/** The conversation list, the latest first. */
	public static final ArrayList<HistoryEntity> msg_data = new ArrayList<HistoryEntity>();
	/** Conversations with public accounts. */
	public static final ArrayList<HistoryEntity> public_data = new ArrayList<HistoryEntity>();
	/** Contacts read so far, by id. */
	public static final Map<String, RosterEntity> rosterList = new ConcurrentHashMap<String, RosterEntity>();
	/** Groups read so far, by id. */
	public static final Map<String, GroupEntity> groupList = new ConcurrentHashMap<String, GroupEntity>();

	/** The serial numbers of the user's cars, and of the cars the user owns. */
	public static String carSnList = "";
	public static String carSnOwnList = "";

	/** A single contact, from memory or else the database; null when unknown. */
	public static RosterEntity getRoster(String id) {
		if (id == null) {
			return null;
		}
		RosterEntity roster = rosterList.get(id);
		if (roster == null && DaoMaster.getInstance() != null) {
			roster = DaoMaster.getInstance().getSession().getRosterDao().queryRoster(id, RosterDao.Type.single);
			if (roster != null) {
				rosterList.put(id, roster);
			}
		}
		return roster;
	}

	/** A group, from memory or else the database; null when unknown. */
	public static GroupEntity getGroup(String id) {
		if (id == null) {
			return null;
		}
		GroupEntity group = groupList.get(id);
		if (group == null && DaoMaster.getInstance() != null) {
			group = DaoMaster.getInstance().getSession().getGroupDao().queryGroup(id);
			if (group != null) {
				groupList.put(id, group);
			}
		}
		return group;
	}
}
