/*
 * Stores one conversation row per chat room and type, holding the last text, a draft, an update
 * time and an identity value; a UNIQUE constraint on room and type allows at most one row per
 * pair. Lookups take a room id and the name() of either of two enum types, and both overloads feed
 * the same private string query. saveHistory reuses the stored row's id when the caller has none,
 * so insertOrReplace overwrites that row. The key is the SQLite row id, bound as NULL on insert
 * and copied back into the entity afterwards.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoSession;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import message.business.MessageParameters;

/**
 * 会话表: one row per room and type.
 */
public class HistoryDao extends BaseDao<HistoryEntity, Long> {

	public static final String TABLENAME = "history";

	// Properties
	public static class Properties {
		/**
		 * Maps to "_id", an INTEGER PRIMARY KEY, so SQLite assigns it when it is bound as NULL.
		 */
		public final static Property id = new Property(0, Long.class, "id", true, "_id");
		public final static Property chatRoom = new Property(1, String.class, "chatRoom", false, "chatRoom");
		public final static Property type = new Property(2, String.class, "type", false, "type");
		public final static Property text = new Property(3, String.class, "text", false, "text");
		public final static Property draft = new Property(4, String.class, "draft", false, "draft");
		public final static Property updateTime = new Property(5, Long.class, "updateTime", false, "updateTime");
		public final static Property identity = new Property(6, Long.class, "identity", false, "identity");
	}

	public HistoryDao(DaoConfig config) {
		super(config);
	}

	public HistoryDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// The trailing UNIQUE (chatRoom, type) is what lets queryHistory treat its first result as
		// the only one.
		db.execSQL("CREATE TABLE " + constraint + TABLENAME + "("
				+ Properties.id.columnName + " INTEGER PRIMARY KEY ,"
				+ Properties.chatRoom.columnName + " TEXT NOT NULL,"
				+ Properties.type.columnName + " TEXT NOT NULL,"
				+ Properties.text.columnName + " TEXT,"
				+ Properties.draft.columnName + " TEXT,"
				+ Properties.updateTime.columnName + " INTEGER,"
				+ Properties.identity.columnName + " INTEGER,"
				+ "UNIQUE (" + Properties.chatRoom.columnName + "," + Properties.type.columnName + "));");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, HistoryEntity entity) {
		stmt.clearBindings();
		// An absent id stays unbound, i.e. NULL after clearBindings, so SQLite picks the row id
		// and updateKeyAfterInsert writes it back.
		if (entity.getId() != null) {
			stmt.bindLong(1, entity.getId());
		}
		// Room and type are bound without null checks; both columns are NOT NULL.
		stmt.bindString(2, entity.getChatRoom());
		stmt.bindString(3, entity.getType());
		if (entity.getText() != null) {
			stmt.bindString(4, entity.getText());
		}
		if (entity.getDraft() != null) {
			stmt.bindString(5, entity.getDraft());
		}
		// Both times are unboxed into longs; readEntity turns a NULL column back into 0.
		stmt.bindLong(6, entity.getUpdateTime());
		stmt.bindLong(7, entity.getIdentity());
	}

	/** @inheritdoc */
	@Override
	protected Long getKey(HistoryEntity entity) {
		return entity != null ? entity.getId() : null;
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** @inheritdoc */
	@Override
	protected HistoryEntity readEntity(Cursor cursor, int offset) {
		HistoryEntity entity = new HistoryEntity();
		readEntity(cursor, entity, offset);
		return entity;
	}

	/** @inheritdoc */
	@Override
	protected void readEntity(Cursor cursor, HistoryEntity entity, int offset) {
		// Columns are read by offset in the ordinal order of Properties, so the two must change
		// together.
		entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
		entity.setChatRoom(cursor.getString(offset + 1));
		entity.setType(cursor.getString(offset + 2));
		entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setDraft(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setUpdateTime(cursor.isNull(offset + 5) ? 0 : cursor.getLong(offset + 5));
		entity.setIdentity(cursor.isNull(offset + 6) ? 0 : cursor.getLong(offset + 6));
	}

	/** @inheritdoc */
	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(HistoryEntity entity, long rowId) {
		// Stores the new row id in the entity, so a later saveHistory of the same object updates
		// rather than inserts.
		entity.setId(rowId);
		return rowId;
	}

	/** The conversation of a room; null when there is none. */
	public HistoryEntity queryHistory(String roomId, MessageParameters.Type type) {
		// The enum's name() is the stored type string, so constants of the two enum types with the
		// same name address the same row.
		return queryHistory(roomId, type.name());
	}

	public HistoryEntity queryHistory(String roomId, RosterDao.Type type) {
		return queryHistory(roomId, type.name());
	}

	private HistoryEntity queryHistory(String roomId, String type) {
		QueryBuilder<HistoryEntity> qb = queryBuilder();
		qb.where(Properties.chatRoom.eq(roomId), Properties.type.eq(type));
		List<HistoryEntity> list = qb.list();
		// UNIQUE on room and type means the list holds at most one row.
		return list.size() > 0 ? list.get(0) : null;
	}

	/** Every conversation, the latest first. */
	public List<HistoryEntity> queryAll() {
		// Sorted by updateTime descending.
		return queryBuilder().orderDesc(Properties.updateTime).list();
	}

	/** Stores a conversation, replacing the stored one of the same room and type. */
	public void saveHistory(HistoryEntity entity) {
		// Without the id, INSERT OR REPLACE would hit the UNIQUE constraint, delete the old row
		// and insert a new one under a new row id. Example: room "r1" stored with id 5 and a new
		// entity with null id for the same room and type gets id 5 and replaces row 5.
		if (entity.getId() == null) {
			HistoryEntity stored = queryHistory(entity.getChatRoom(), entity.getType());
			if (stored != null) {
				entity.setId(stored.getId());
			}
		}
		insertOrReplace(entity);
	}

	public void deleteHistory(String roomId, MessageParameters.Type type) {
		// A bulk SQL delete; entities already loaded are not removed from the DAO's identity
		// scope.
		queryBuilder().where(Properties.chatRoom.eq(roomId), Properties.type.eq(type.name())).buildDelete()
				.executeDeleteWithoutDetachingEntities();
	}

	/** Deletes every conversation. */
	public void clearHistory() {
		// Removes every row of the table.
		deleteAll();
	}
}
