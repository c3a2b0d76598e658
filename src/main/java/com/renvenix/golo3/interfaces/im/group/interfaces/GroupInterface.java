/*
 * Fetches one chat group from GROUP_GLIST and fills a GroupEntity with its details and members.
 * getGroupDetail starts from the copy in the local database, or from a new entity when none is
 * found or there is no DaoMaster, and saves the filled entity before it reports.
 * getGroupMemberDetailNoThread fills the caller's entity without saving. Both go through request,
 * which takes the first object of the answer and hands it to read. read overwrites only the group
 * fields the answer contains, and stores each member field as one comma-joined string with members
 * in answer order.
 */
package com.renvenix.golo3.interfaces.im.group.interfaces;

import android.content.Context;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.DES;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A chat group from the server (GROUP_GLIST with its group_id): its details and its members.
 * The answer is a list of groups {id, name, des, user_id (the leader), count_member, created,
 * type, avatar_thumb, members: [{user_id, nick_name, signature, face, car_url, refuse, car_name,
 * roles, sex, car_id, user_manage, total, address, rename}]}.
 */
public class GroupInterface {
	/**
	 * The key passed to DES.authcode for the free-text member fields.
	 */
	private static final String DES_KEY = "0102030405060708";
	private final GoloInterface goloInterface;

	public GroupInterface(Context context) {
		goloInterface = new GoloInterface(context);
	}

	/** The group with its members; stored in the database before the callback (state 4). */
	public void getGroupDetail(String groupId, final HttpResponseEntityCallBack<GroupEntity> callBack) {
		// When DaoMaster.getInstance() is null, no cached group is read and a new entity is used
		// instead.
		GroupEntity entity = DaoMaster.getInstance() != null ? DaoMaster.getInstance().getSession().getGroupDao()
				.queryGroup(groupId) : null;
		if (entity == null) {
			// A new entity with only the id and 0; read fills in the rest from the answer.
			entity = new GroupEntity(groupId, 0);
		}
		request(entity, true, callBack);
	}

	/** The members of a group read into it; the caller stores it (state 4, code 0). */
	public void getGroupMemberDetailNoThread(GroupEntity entity, HttpResponseEntityCallBack<GroupEntity> callBack) {
		request(entity, false, callBack);
	}

	private void request(final GroupEntity entity, final boolean save, final HttpResponseEntityCallBack<GroupEntity> callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", entity.getGroup_id());
		goloInterface.postServerJsonArray(InterfaceConfig.GROUP_GLIST, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
					@Override
					public void onResponse(int code, String msg, JSONArray result) {
						// Only the first group in the array is used; an empty or null array counts
						// as a failure.
						JSONObject group = result != null ? result.optJSONObject(0) : null;
						if (code != 0 || group == null) {
							if (callBack != null) {
								// Failure reaches the callback as state 3 with the server's code
								// and no entity; success is state 4 with code 0.
								callBack.onResponse(3, 0, code, msg, null);
							}
							return;
						}
						read(entity, group);
						// Saving comes before the callback, so when save is true the caller gets
						// an entity that is already stored.
						if (save && DaoMaster.getInstance() != null) {
							DaoMaster.getInstance().getSession().getGroupDao().saveGroup(entity);
						}
						if (callBack != null) {
							callBack.onResponse(4, 0, 0, msg, entity);
						}
					}
				});
	}

	private static String text(JSONObject json, String key) {
		// isNull catches a JSON null, for which Android's optString would return the text "null";
		// a missing key also gives "".
		return json.isNull(key) ? "" : json.optString(key, "");
	}

	private static void read(GroupEntity entity, JSONObject group) {
		// Each group field is set only when its key is present, so absent keys keep the cached
		// value.
		if (group.has("name")) {
			entity.setGroup_name(text(group, "name"));
		}
		if (group.has("des")) {
			entity.setDes(text(group, "des"));
		}
		if (group.has("user_id")) {
			entity.setLeader(text(group, "user_id"));
		}
		if (group.has("type")) {
			entity.setType(group.optInt("type", 0));
		}
		if (group.has("avatar_thumb")) {
			entity.setGroup_url(text(group, "avatar_thumb"));
		}
		// Without a members array, the member fields and the member count keep their old values.
		JSONArray members = group.optJSONArray("members");
		if (members == null) {
			return;
		}
		DES des = new DES();
		String[] keys = { "user_id", "nick_name", "signature", "face", "car_url", "refuse", "car_name", "roles", "sex",
				"car_id", "user_manage", "total", "address", "rename" };
		// There is one builder per key, in keys order; the setters below read them by that index,
		// so keys and the setter order must change together.
		StringBuilder[] lists = new StringBuilder[keys.length];
		for (int k = 0; k < keys.length; k++) {
			lists[k] = new StringBuilder();
		}
		for (int i = 0; i < members.length(); i++) {
			JSONObject member = members.optJSONObject(i);
			if (member == null) {
				continue;
			}
			// For two members, each field's list holds both values in member order, as user_id
			// "u1,u2".
			for (int k = 0; k < keys.length; k++) {
				String value = text(member, keys[k]);
				// free text goes in the comma-safe form the member readers take back
				if ("nick_name".equals(keys[k]) || "signature".equals(keys[k]) || "face".equals(keys[k])
						|| "address".equals(keys[k]) || "rename".equals(keys[k])) {
					// Only these five fields pass through des.authcode with DECODE and DES_KEY;
					// the other fields are stored as received.
					value = des.authcode(value, "DECODE", DES_KEY);
				}
				// A comma goes before each value except when the builder is empty at index 0, so
				// members A and B give "A,B".
				if (lists[k].length() > 0 || i > 0) {
					lists[k].append(',');
				}
				lists[k].append(value);
			}
		}
		entity.setUser_ids(lists[0].toString());
		entity.setUser_names(lists[1].toString());
		entity.setSignatures(lists[2].toString());
		entity.setUser_thumbs(lists[3].toString());
		entity.setCar_urls(lists[4].toString());
		entity.setRefuse(lists[5].toString());
		entity.setMember_car_name(lists[6].toString());
		entity.setRoles(lists[7].toString());
		entity.setSexs(lists[8].toString());
		entity.setCar_ids(lists[9].toString());
		entity.setUser_manage(lists[10].toString());
		entity.setTotal(lists[11].toString());
		entity.setAddress(lists[12].toString());
		entity.setRename(lists[13].toString());
		// The count is the array length, which includes any entries skipped above because they are
		// not objects.
		entity.setNumber(members.length());
	}
}
