/*
 * Stores chat messages, one row per message, with room id and type, speaker, status, flag, time,
 * content, expansion, a numeric subtype, a unique messageId and an itemId. An index on room id and
 * type backs the per-room queries. bindValues leaves empty strings unbound so they are stored as
 * NULL, and readEntity maps NULL numbers to 0. The key is the SQLite row id, assigned on insert
 * and copied into the message; getChatList pages backwards through a room by that id and
 * getLastMessage takes its highest one. insertDB, updateDB and delDB wrap the base DAO calls with
 * guards for unsaved messages.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.tools.CommonUtils;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import message.model.ChatMessage;
import message.model.ChatRoom;

/**
 * 聊天消息表
 */
public class MessageDao extends BaseDao<ChatMessage, Long> {

	public static final String TABLENAME = "message";

	// Properties
	public static class Properties {
		/**
		 * INTEGER PRIMARY KEY, so it is the SQLite row id and the order in which messages were
		 * inserted.
		 */
		public final static Property id = new Property(0, Long.class, "id", true, "id");
		public final static Property roomId = new Property(1, String.class, "roomId", false, "roomId");
		public final static Property roomType = new Property(2, String.class, "roomType", false, "roomType");
		public final static Property speakerId = new Property(3, String.class, "speakerId", false, "speakerId");
		public final static Property status = new Property(4, String.class, "status", false, "status");
		public final static Property flag = new Property(5, String.class, "flag", false, "flag");
		public final static Property time = new Property(6, Long.class, "time", false, "time");
		public final static Property content = new Property(7, String.class, "content", false, "content");
		public final static Property expansion = new Property(8, String.class, "expansion", false, "expansion");
		public final static Property subType = new Property(9, Integer.class, "subType", false, "subType");
		/**
		 * UNIQUE, so storing a second row with the same messageId violates the constraint;
		 * messages without one are stored as NULL, and SQLite lets NULLs repeat in a UNIQUE
		 * column.
		 */
		public final static Property messageId = new Property(10, String.class, "messageId", false, "messageId");
		public final static Property itemId = new Property(11, String.class, "itemId", false, "itemId");
	}

	public MessageDao(DaoConfig config) {
		super(config);
	}

	public MessageDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + TABLENAME + "("
				+ Properties.id.columnName + " INTEGER PRIMARY KEY ,"
				+ Properties.roomId.columnName + " TEXT,"
				+ Properties.roomType.columnName + " TEXT,"
				+ Properties.speakerId.columnName + " TEXT,"
				+ Properties.status.columnName + " TEXT,"
				+ Properties.flag.columnName + " TEXT,"
				+ Properties.time.columnName + " INTEGER,"
				+ Properties.content.columnName + " TEXT,"
				+ Properties.expansion.columnName + " TEXT,"
				+ Properties.subType.columnName + " INTEGER,"
				+ Properties.messageId.columnName + " TEXT UNIQUE,"
				+ Properties.itemId.columnName + " TEXT );");
		// Composite index matching the roomId and roomType filter used by every per-room query
		// below.
		db.execSQL("create index if not exists message_room on " + TABLENAME + "(" + Properties.roomId.columnName + ","
				+ Properties.roomType.columnName + ")");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, ChatMessage entity) {
		stmt.clearBindings();
		Long id = entity.getId();
		// An unsaved message leaves the id unbound so SQLite assigns the next row id.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		bind(stmt, Properties.roomId, entity.getRoomId());
		bind(stmt, Properties.roomType, entity.getRoomType());
		bind(stmt, Properties.speakerId, entity.getSpeakerId());
		bind(stmt, Properties.status, entity.getStatus());
		bind(stmt, Properties.flag, entity.getFlag());
		// SQLite bind indexes are 1-based, so ordinal 6 of time binds at index 7.
		stmt.bindLong(Properties.time.ordinal + 1, entity.getTime());
		bind(stmt, Properties.content, entity.getContent());
		bind(stmt, Properties.expansion, entity.getExpansion());
		stmt.bindLong(Properties.subType.ordinal + 1, entity.getSubTypeValue());
		bind(stmt, Properties.messageId, entity.getMessageId());
		bind(stmt, Properties.itemId, entity.getItemId());
	}

	/**
	 * Values that CommonUtils.isEmpty rejects are skipped, leaving that column NULL after
	 * clearBindings; an empty string therefore reads back as null.
	 */
	private static void bind(SQLiteStatement stmt, Property property, String value) {
		if (!CommonUtils.isEmpty(value)) {
			stmt.bindString(property.ordinal + 1, value);
		}
	}

	/** @inheritdoc */
	@Override
	protected Long getKey(ChatMessage entity) {
		return entity != null ? entity.getId() : null;
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** @inheritdoc */
	@Override
	protected ChatMessage readEntity(Cursor cursor, int offset) {
		ChatMessage entity = new ChatMessage();
		readEntity(cursor, entity, offset);
		return entity;
	}

	/** @inheritdoc */
	@Override
	protected void readEntity(Cursor cursor, ChatMessage entity, int offset) {
		// Offsets follow the ordinals in Properties; any column order change must update both.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setRoomId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setRoomType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setSpeakerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setFlag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setTime(cursor.isNull(offset + 6) ? 0 : cursor.getLong(offset + 6));
		entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setExpansion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		// A NULL subType reads back as 0, matching the 0 time default above.
		entity.setSubTypeValue(cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9));
		entity.setMessageId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setItemId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
	}

	/** @inheritdoc */
	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	public long insertDB(ChatMessage message) {
		// Returns the new row id, which updateKeyAfterInsert has also written into the message.
		return insert(message);
	}

	public void updateDB(ChatMessage message) {
		// A null message or one never stored is ignored without error.
		if (message != null && message.getId() != null) {
			update(message);
		}
	}

	public void delDB(ChatMessage message) {
		try {
			// Messages with a null or zero id are skipped; a DaoException from the delete is
			// printed and swallowed.
			if (message.getId() != null && message.getId() != 0) {
				delete(message);
			}
		} catch (DaoException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A page of a room's messages, newest first: the limit messages older than startId (the row
	 * id of the oldest one shown), or the newest ones for startId 0.
	 */
	public List<ChatMessage> getChatList(ChatRoom room, int limit, long startId) {
		List<ChatMessage> list;
		try {
			QueryBuilder<ChatMessage> qb = queryBuilder();
			qb.where(Properties.roomId.eq(room.getId()), Properties.roomType.eq(room.getType().name()));
			// Example: limit 20 and startId 0 give the newest 20 messages; passing the id of the
			// last one returned, say 981, gives the next 20 with ids below 981.
			if (startId != 0) {
				qb.where(Properties.id.lt(startId));
			}
			// Descending id order puts the newest message first within each page.
			qb.orderDesc(Properties.id);
			qb.limit(limit);
			list = qb.list();
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<ChatMessage>();
		}
		return list;
	}

	/** The latest message of a room; null when the room has none. */
	public ChatMessage getLastMessage(String roomId, String roomType) {
		QueryBuilder<ChatMessage> qb = queryBuilder();
		qb.where(Properties.roomId.eq(roomId), Properties.roomType.eq(roomType));
		// Latest means the highest row id, i.e. the last inserted, not the greatest time value.
		qb.orderDesc(Properties.id);
		qb.limit(1);
		List<ChatMessage> list = qb.list();
		return list.size() > 0 ? list.get(0) : null;
	}

	/** Deletes every message of a room. */
	public void clearMessageByRoom(String roomId, String roomType) {
		QueryBuilder<ChatMessage> qb = queryBuilder();
		qb.where(Properties.roomId.eq(roomId), Properties.roomType.eq(roomType));
		// A bulk SQL delete; entities already loaded stay in the DAO's identity scope.
		qb.buildDelete().executeDeleteWithoutDetachingEntities();
	}

	/** Deletes every chat message. */
	public void clearMessage() {
		// Removes every message of every room.
		deleteAll();
	}
}
