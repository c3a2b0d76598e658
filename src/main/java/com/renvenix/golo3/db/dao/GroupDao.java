/*
 * Persists each group as one row keyed by group id, with the whole entity serialized to JSON in a
 * second column, and keeps MessageContent.groupList in step whenever a group is saved or deleted.
 * Member data lives on the entity as parallel comma-separated strings, where a member's id, name,
 * thumb, car and role sit at the same index in each list. deleteMember copies one index from the
 * member lists into the matching deleted lists, cuts it from the member lists and writes the group
 * back through saveGroup. queryMemberWithDelete looks a user up first among current members, then
 * among deleted ones. All list handling goes through the private split, item, append and remove
 * helpers.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.NewMemberEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.tools.DES;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组表: one row per group, the group kept as JSON.
 */
public class GroupDao extends BaseDao<GroupEntity, String> {

	public static final String TABLENAME = "groups";
	/**
	 * Key passed with "ENCODE" to DES.authcode for member names and faces in
	 * queryMemberWithDelete.
	 */
	private static final String DES_KEY = "0102030405060708";

	// Properties
	public static class Properties {
		/**
		 * Column 0 and primary key; the id is also inside the JSON, but readEntity takes it from
		 * this column.
		 */
		public final static Property group_id = new Property(0, String.class, "group_id", true, "group_id");
		/**
		 * Column 1 holds the entire entity as JSON, written by bindValues and parsed back by
		 * readEntity.
		 */
		public final static Property content = new Property(1, String.class, "content", false, "content");
	}

	public GroupDao(DaoConfig config) {
		super(config);
	}

	public GroupDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// group_id is the TEXT primary key, so insertOrReplace in saveGroup overwrites the
		// existing row of the same group instead of adding one.
		db.execSQL("CREATE TABLE " + constraint + TABLENAME + "("
				+ Properties.group_id.columnName + " TEXT PRIMARY KEY NOT NULL ,"
				+ Properties.content.columnName + " TEXT);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, GroupEntity entity) {
		stmt.clearBindings();
		stmt.bindString(1, entity.getGroup_id());
		// The JSON carries every field of the entity, so adding a field to GroupEntity needs no
		// schema change here.
		stmt.bindString(2, JSON.toJSONString(entity));
	}

	/** @inheritdoc */
	@Override
	protected String getKey(GroupEntity entity) {
		return entity != null ? entity.getGroup_id() : null;
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** @inheritdoc */
	@Override
	protected GroupEntity readEntity(Cursor cursor, int offset) {
		// The content column is parsed into a new entity, then the id is taken from the key column
		// so that column wins over any id inside the JSON.
		GroupEntity entity = JSON.parseObject(cursor.getString(offset + 1), GroupEntity.class);
		entity.setGroup_id(cursor.getString(offset));
		return entity;
	}

	/** @inheritdoc */
	@Override
	protected void readEntity(Cursor cursor, GroupEntity entity, int offset) {
		// Refreshes only the id; every other field of the passed entity is left as it is.
		entity.setGroup_id(cursor.getString(offset));
	}

	/** @inheritdoc */
	@Override
	protected String readKey(Cursor cursor, int offset) {
		return cursor.getString(offset);
	}

	/** @inheritdoc */
	@Override
	protected String updateKeyAfterInsert(GroupEntity entity, long rowId) {
		// The key is the group id text, so the SQLite row id is ignored.
		return entity.getGroup_id();
	}

	/** The stored group; null when unknown. */
	public GroupEntity queryGroup(String groupId) {
		// A null id returns null without touching the database.
		return groupId != null ? load(groupId) : null;
	}

	/** Every stored group. */
	public List<GroupEntity> queryGroups() {
		return loadAll();
	}

	/** Stores a group; the copy in MessageContent follows. */
	public void saveGroup(GroupEntity entity) {
		insertOrReplace(entity);
		// The database is written first, then the same entity object is put in the in-memory map
		// under its id.
		MessageContent.groupList.put(entity.getGroup_id(), entity);
	}

	public void deleteGroup(String groupId) {
		deleteByKey(groupId);
		MessageContent.groupList.remove(groupId);
	}

	/**
	 * Moves a member from the group's member lists to its deleted lists, so the member's old
	 * messages still show who wrote them.
	 */
	public void deleteMember(String groupId, String userId) {
		GroupEntity group = queryGroup(groupId);
		// Nothing changes when the group is unknown, has no member list, or the user is not a
		// member.
		if (group == null || group.getUser_ids() == null) {
			return;
		}
		List<String> ids = split(group.getUser_ids());
		int index = ids.indexOf(userId);
		if (index < 0) {
			return;
		}
		// True when the group has no deleted members yet; then each deleted list restarts with
		// just the new item, keeping it aligned with delete_id. Example: delete_name "X" left over
		// while delete_id is empty gives "B", not "X,B".
		boolean first = split(group.getDelete_id()).isEmpty();
		group.setDelete_id(append(group.getDelete_id(), userId));
		// Each deleted list takes the item at the member's index. Example: user_ids "a,b,c",
		// userId "b" gives index 1, so item("A,B,C", 1) appends "B".
		group.setDelete_name(append(group.getDelete_name(), item(group.getUser_names(), index), first));
		group.setDelete_face(append(group.getDelete_face(), item(group.getUser_thumbs(), index), first));
		group.setDelete_carurl(append(group.getDelete_carurl(), item(group.getCar_urls(), index), first));
		group.setDelete_carname(append(group.getDelete_carname(), item(group.getMember_car_name(), index), first));
		group.setDelete_roles(append(group.getDelete_roles(), item(group.getRoles(), index), first));
		group.setDelete_sexs(append(group.getDelete_sexs(), item(group.getSexs(), index), first));
		group.setDelete_car_ids(append(group.getDelete_car_ids(), item(group.getCar_ids(), index), first));
		// Removal must come after every item copy above, or the copies would read the next
		// member's values; signatures, refuse, user_manage, total, address and rename are dropped
		// without a deleted copy.
		group.setUser_ids(remove(group.getUser_ids(), index));
		group.setUser_names(remove(group.getUser_names(), index));
		group.setSignatures(remove(group.getSignatures(), index));
		group.setUser_thumbs(remove(group.getUser_thumbs(), index));
		group.setCar_urls(remove(group.getCar_urls(), index));
		group.setRefuse(remove(group.getRefuse(), index));
		group.setMember_car_name(remove(group.getMember_car_name(), index));
		group.setRoles(remove(group.getRoles(), index));
		group.setSexs(remove(group.getSexs(), index));
		group.setCar_ids(remove(group.getCar_ids(), index));
		group.setUser_manage(remove(group.getUser_manage(), index));
		group.setTotal(remove(group.getTotal(), index));
		group.setAddress(remove(group.getAddress(), index));
		group.setRename(remove(group.getRename(), index));
		// Clamped so the count never goes below zero.
		group.setNumber(Math.max(0, group.getNumber() - 1));
		// Goes through saveGroup so the cached group in MessageContent matches the stored row.
		saveGroup(group);
	}

	/** A member of the group, or a member who left it; null when neither. */
	public NewMemberEntity queryMemberWithDelete(String groupId, String userId) {
		GroupEntity group = queryGroup(groupId);
		if (group == null || userId == null) {
			return null;
		}
		// A fresh DES instance per lookup.
		DES des = new DES();
		int index = split(group.getUser_ids()).indexOf(userId);
		NewMemberEntity member = new NewMemberEntity(userId, groupId);
		// Current members win over deleted entries with the same id; refuse is left unset here.
		if (index >= 0) {
			member.setName(des.authcode(item(group.getUser_names(), index), "ENCODE", DES_KEY));
			member.setFace(des.authcode(item(group.getUser_thumbs(), index), "ENCODE", DES_KEY));
			member.setCar_url(item(group.getCar_urls(), index));
			member.setRole(item(group.getRoles(), index));
			return member;
		}
		// Deleted lists are indexed by position in delete_id, the same order deleteMember appends
		// them in.
		index = split(group.getDelete_id()).indexOf(userId);
		if (index >= 0) {
			member.setName(des.authcode(item(group.getDelete_name(), index), "ENCODE", DES_KEY));
			member.setFace(des.authcode(item(group.getDelete_face(), index), "ENCODE", DES_KEY));
			member.setCar_url(item(group.getDelete_carurl(), index));
			member.setRole(item(group.getDelete_roles(), index));
			member.setRefuse("0");
			return member;
		}
		return null;
	}

	private static List<String> split(String list) {
		List<String> items = new ArrayList<String>();
		if (list != null && list.length() > 0) {
			// Limit -1 keeps empty items, so "a,,b" gives three items and "a," gives two; a null
			// or empty string gives an empty list.
			for (String item : list.split(",", -1)) {
				items.add(item);
			}
		}
		return items;
	}

	private static String item(String list, int index) {
		List<String> items = split(list);
		// A list shorter than the index yields "" instead of throwing, so a short parallel list
		// does not stop the move.
		return index < items.size() ? items.get(index) : "";
	}

	private static String append(String list, String item) {
		// A null or empty list becomes just the item; otherwise the item is joined after a comma.
		return list == null || list.length() == 0 ? item : list + "," + item;
	}

	private static String append(String list, String item, boolean first) {
		// When not first, a null list is treated as "", so the result is ",item", keeping the
		// empty slot in place.
		return first ? item : (list == null ? "" : list) + "," + item;
	}

	private static String remove(String list, int index) {
		List<String> items = split(list);
		// An index beyond the list leaves it unchanged; the items are then joined again with
		// commas, so a null list becomes "".
		if (index < items.size()) {
			items.remove(index);
		}
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			if (i > 0) {
				joined.append(',');
			}
			joined.append(items.get(i));
		}
		return joined.toString();
	}
}
