/*
 * Maps ChatMessage objects to rows of the "littlehelp" SQLite table through the greenDAO base
 * class: createTable builds the schema, bindValues writes an entity into an insert or update
 * statement, and readEntity rebuilds one from a cursor row. The remaining methods split rows by
 * the text itemId column into groups: "199"; "31" and "32"; "33", "34" and "107"; "120" to "122";
 * and every other non-null value. Each group gets a paged list, a newest-by-time lookup and a bulk
 * delete. Each Properties ordinal is the cursor column index when reading and, plus one, the bind
 * index when writing, so the column order in createTable must match the ordinals.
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

/**
 * 小智消息表
 */

public class LittleHelpDao extends BaseDao<ChatMessage, Long> {

	public static final String TABLENAME = "littlehelp";

	// Properties
	public static class Properties {
		/**
		 * The first Property argument is the column position used as the ordinal, and the boolean
		 * marks id as the primary key.
		 */
		public final static Property id = new Property(0, Long.class, "id",true, "id");
		public final static Property roomId = new Property(1, String.class, "roomId",false, "roomId");
		public final static Property roomType = new Property(2, String.class, "roomType", false, "roomType");
		public final static Property speakerId = new Property(3, String.class, "speakerId",false, "speakerId");
		public final static Property status = new Property(4, String.class, "status",false, "status");
		public final static Property flag = new Property(5, String.class, "flag",false, "flag");
		public final static Property time = new Property(6, Integer.class, "time",false, "time");
		public final static Property content = new Property(7, String.class, "content",false, "content");
		public final static Property expansion = new Property(8, String.class, "expansion",false, "expansion");
		public final static Property subType = new Property(9, Integer.class, "subType", false, "subType");
		public final static Property messageId = new Property(10, String.class, "messageId", false, "messageId");
		public final static Property itemId = new Property(11, String.class, "itemId", false,"itemId");
	}

	public LittleHelpDao(DaoConfig config) {
		super(config);
	}

	public LittleHelpDao(DaoConfig messageDaoConfig, DaoSession daoSession) {
        super(messageDaoConfig, daoSession);
    }

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Columns are declared in ordinal order. INTEGER PRIMARY KEY makes id the SQLite rowid.
		// Because messageId is UNIQUE, a second insert with the same non-null messageId fails with
		// a constraint error, while several rows may hold NULL there.
		db.execSQL("CREATE TABLE " + constraint + "" + TABLENAME + "("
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
		// The time index serves the orderDesc(time) lookups in the *LastMessage methods.
		db.execSQL("create index if not exists little_roomid on "+ TABLENAME + "("+ Properties.roomId.columnName			+ ")");
		db.execSQL("create index if not exists little_time on "+ TABLENAME + "("+ Properties.time.columnName			+ ")");
    }

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + ""
				+ TABLENAME + "";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, ChatMessage entity) {
		// clearBindings resets every parameter to NULL, so any field skipped below is stored as
		// NULL instead of a value left from an earlier binding of the same statement.
		stmt.clearBindings();
		 
		Long id = entity.getId();
		// A null id leaves the key column NULL, so SQLite assigns the next rowid, which
		// updateKeyAfterInsert then copies back into the entity.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// Strings that CommonUtils.isEmpty rejects are not bound and end up as NULL. For itemId
		// this keeps the row out of every itemId filter below.
		if(!CommonUtils.isEmpty(entity.getRoomId()))
		    stmt.bindString( Properties.roomId.ordinal + 1, entity.getRoomId());

		if(!CommonUtils.isEmpty(entity.getRoomType()))
		    stmt.bindString( Properties.roomType.ordinal + 1, entity.getRoomType());

		if(!CommonUtils.isEmpty(entity.getSpeakerId()))
		    stmt.bindString( Properties.speakerId.ordinal + 1, entity.getSpeakerId());

		if(!CommonUtils.isEmpty(entity.getStatus()))
		    stmt.bindString( Properties.status.ordinal + 1, entity.getStatus());

		if(!CommonUtils.isEmpty(entity.getFlag()))
		    stmt.bindString( Properties.flag.ordinal + 1, entity.getFlag());
		
	    // time is bound as its decimal text, and the INTEGER column affinity stores it as a
	    // number, e.g. "1500" becomes 1500, so it still sorts numerically.
	    stmt.bindString( Properties.time.ordinal + 1, String.valueOf(entity.getTime()));

		if(!CommonUtils.isEmpty(entity.getContent()))
		    stmt.bindString( Properties.content.ordinal + 1, entity.getContent());

		if(!CommonUtils.isEmpty(entity.getExpansion()))
		    stmt.bindString( Properties.expansion.ordinal + 1, entity.getExpansion());

	    // subType goes through the same text-to-INTEGER conversion as time.
	    stmt.bindString( Properties.subType.ordinal + 1, String.valueOf(entity.getSubTypeValue()));

		if(!CommonUtils.isEmpty(entity.getMessageId()))
		    stmt.bindString( Properties.messageId.ordinal + 1, entity.getMessageId());

		if(!CommonUtils.isEmpty(entity.getItemId()))
		    stmt.bindString( Properties.itemId.ordinal + 1, entity.getItemId());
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
		// Each column is read at its Properties ordinal, the same order createTable declares.
		ChatMessage entity = new ChatMessage();
		entity.setId(cursor.getLong(Properties.id.ordinal));
		entity.setRoomId(cursor.getString( Properties.roomId.ordinal));
		entity.setRoomType(cursor.getString( Properties.roomType.ordinal));
		entity.setSpeakerId(cursor.getString( Properties.speakerId.ordinal));
		entity.setStatus(cursor.getString( Properties.status.ordinal));
		entity.setFlag(cursor.getString( Properties.flag.ordinal));
		entity.setTime(cursor.getLong( Properties.time.ordinal));
		entity.setContent(cursor.getString( Properties.content.ordinal));
		entity.setExpansion(cursor.getString( Properties.expansion.ordinal));
	 	entity.setSubTypeValue(cursor.getInt( Properties.subType.ordinal));
		entity.setMessageId(cursor.getString( Properties.messageId.ordinal));
		entity.setItemId(cursor.getString( Properties.itemId.ordinal));
		return entity;
	}

	/** @inheritdoc */
	@Override
	protected void readEntity(Cursor cursor, ChatMessage entity, int offset) {
		// This overload refreshes only the id; a NULL key column yields a null id.
		entity.setId(cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0));
	}

	/** @inheritdoc */
	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
		// For an INTEGER PRIMARY KEY table the returned rowid equals the id column, so storing it
		// lets later update or delete calls find the row.
		entity.setId(rowId);
		return rowId;
	}



	/**
	 * Returns the rowid that insert assigned, which is also written into message.
	 */
	public long insertDB(ChatMessage message) {
		message.setItemId(message.getItemId());
		return insert(message);
	}
		
	/**
	 * update locates the row by the entity's id, so the message must already have been inserted or
	 * read from this table.
	 */
	public void updateDB(ChatMessage message) {
		message.setItemId(message.getItemId());
		update(message);
	}
						
	public void delDB(ChatMessage message) {
		try {
			// A null or zero id means the message has no stored row, so the delete is skipped. A
			// DaoException from delete is printed and not rethrown.
			if(message.getId()!=null&&message.getId()!=0){
				delete(message);
			}
		} catch (DaoException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取我的订阅消息
	 */
	public List<ChatMessage> getMySubscriptions(int limit,long startId){
		// Paging: a startId of 0 gives the first page, and any other value keeps only ids strictly
		// below it. Rows come newest id first, up to limit. For example, if a page ends at id 41,
		// passing 41 returns the next rows from id 40 down. Any exception yields an empty list,
		// never null.
		List<ChatMessage> list = null;
		try{
			QueryBuilder<ChatMessage> qb = queryBuilder();
			// Successive where calls on one QueryBuilder are combined with AND.
			qb.where(Properties.itemId.eq("199"));
			if (startId != 0) {
				qb.where(Properties.id.lt(startId));
			}
			qb.orderDesc(Properties.id);
			qb.limit(limit);
			list = qb.list();
		}catch (Exception e){
			e.printStackTrace();
			list = new ArrayList<ChatMessage>();
		}
		return list;
	}


	/**
	 * 删除我的订阅消息
	 */
	public void clearMySubscriptions(){
		// Loads every matching row and deletes them one at a time.
		QueryBuilder qb = queryBuilder();
		qb.where(Properties.itemId.eq("199"));
		List<ChatMessage> list = qb.list();
		for (ChatMessage mess : list){
			 this.delete(mess);
		}
	}

	/**
	 * 获取电子围栏消息
	 */
	public List<ChatMessage> getElectronicfence(int limit,long startId){
		// Same paging rules as getMySubscriptions, filtered to itemId "31" or "32".
		List<ChatMessage> list = null;
		try{
			QueryBuilder<ChatMessage> qb = queryBuilder();
			qb.where(Properties.itemId.in("31","32"));
			if (startId != 0) {
				qb.where(Properties.id.lt(startId));
			}
			qb.orderDesc(Properties.id);
			qb.limit(limit);
			list = qb.list();
		}catch (Exception e){
			e.printStackTrace();
			list = new ArrayList<ChatMessage>();
		}
		return list;
	}

	/**
	 * Picks the row with the largest time, not the largest id. Returns null when no row matches.
	 * The query runs once for the size check and again for the fetch.
	 */
	public ChatMessage getEfenceLastMessage(){
		QueryBuilder qb = queryBuilder();
		qb.where(Properties.itemId.in("31","32"));
		qb.orderDesc(Properties.time);
		qb.limit(1);
		return qb.list().size() > 0 ? (ChatMessage) qb.list().get(0) : null;
	}

	/**
	 * 删除电子围栏消息
	 */
	public void clearElectronicfence(){
		QueryBuilder qb = queryBuilder();
		qb.where(Properties.itemId.in("31","32"));
		List<ChatMessage> list = qb.list();
		for (ChatMessage mess : list){
			this.delete(mess);
		}
	}


	/**
	 * 获取行程消息
	 */
	public List<ChatMessage> getTripReport(int limit,long startId){
		// Same paging rules, filtered to itemId "33", "34" or "107".
		List<ChatMessage> list = null;
		try{
			QueryBuilder<ChatMessage> qb = queryBuilder();
			qb.where(Properties.itemId.in("33","34","107"));
			if (startId != 0) {
				qb.where(Properties.id.lt(startId));
			}
			qb.orderDesc(Properties.id);
			qb.limit(limit);
			list = qb.list();
		}catch (Exception e){
			e.printStackTrace();
			list = new ArrayList<ChatMessage>();
		}
		return list;
	}

	/**
	 * Latest row by time among itemId "33", "34" and "107", or null if none.
	 */
	public ChatMessage getTripLastMessage(){
		QueryBuilder qb = queryBuilder();
		qb.where(Properties.itemId.in("33","34","107"));
		qb.orderDesc(Properties.time);
		qb.limit(1);
		return qb.list().size() > 0 ? (ChatMessage) qb.list().get(0) : null;
	}

	/**
	 * 删除行程消息
	 */
	public void clearTripReport(){
		// Deletes every row of the "33", "34" and "107" group one at a time.
		QueryBuilder qb = queryBuilder();
		qb.where(Properties.itemId.in("33","34","107"));
		List<ChatMessage> list = qb.list();
		for (ChatMessage mess : list){
			this.delete(mess);
		}
	}

	/**
	 * 获取报警提醒消息
	 */
	public List<ChatMessage> getAlarmRemind(int limit,long startId){
		// Selects every itemId outside the other four groups. In SQL a NULL itemId fails each <>
		// comparison, so rows stored without an itemId are excluded here too.
		List<ChatMessage> list = null;
		try{
			QueryBuilder<ChatMessage> qb = queryBuilder();
			qb.where(Properties.itemId.notEq("31"));
			qb.where(Properties.itemId.notEq("32"));
			qb.where(Properties.itemId.notEq("33"));
			qb.where(Properties.itemId.notEq("34"));
			qb.where(Properties.itemId.notEq("107"));
			qb.where(Properties.itemId.notEq("199"));
			qb.where(Properties.itemId.notEq("120"));
			// String.valueOf(121) yields "121", the same value the other methods compare against.
			qb.where(Properties.itemId.notEq(String.valueOf(121)));
			qb.where(Properties.itemId.notEq("122"));
			if (startId != 0) {
				qb.where(Properties.id.lt(startId));
			}
			qb.orderDesc(Properties.id);
			qb.limit(limit);
			list = qb.list();
		}catch (Exception e){
			e.printStackTrace();
			list = new ArrayList<ChatMessage>();
		}
		return list;
	}

	/**
	 * Uses the same nine exclusions as getAlarmRemind, ordered by time, and returns null when
	 * nothing matches.
	 */
	public ChatMessage getAlarmLastMessage(){
		QueryBuilder qb = queryBuilder();
		qb.where(Properties.itemId.notEq("31"));
		qb.where(Properties.itemId.notEq("32"));
		qb.where(Properties.itemId.notEq("33"));
		qb.where(Properties.itemId.notEq("34"));
		qb.where(Properties.itemId.notEq("107"));
		qb.where(Properties.itemId.notEq("199"));
		qb.where(Properties.itemId.notEq("120"));
		qb.where(Properties.itemId.notEq("121"));
		qb.where(Properties.itemId.notEq("122"));
		qb.orderDesc(Properties.time);
		qb.limit(1);
		return qb.list().size() > 0 ? (ChatMessage) qb.list().get(0) : null;
	}

	/**
	 * 删除报警提醒消息
	 */
	public void clearAlarmRemind(){
		// Deletes the same set getAlarmRemind lists, ignoring limit and startId.
		QueryBuilder qb = queryBuilder();
		qb.where(Properties.itemId.notEq("31"));
		qb.where(Properties.itemId.notEq("32"));
		qb.where(Properties.itemId.notEq("33"));
		qb.where(Properties.itemId.notEq("34"));
		qb.where(Properties.itemId.notEq("107"));
		qb.where(Properties.itemId.notEq("199"));
		qb.where(Properties.itemId.notEq("120"));
		qb.where(Properties.itemId.notEq("121"));
		qb.where(Properties.itemId.notEq("122"));
		List<ChatMessage> list = qb.list();
		for (ChatMessage mess : list){
			this.delete(mess);
		}
	}

	/**
	 * Same paging rules, filtered to itemId "120", "121" or "122".
	 */
	public List<ChatMessage> getReportMessage(int limit,long startId){
		List<ChatMessage> list = null;
		try{
			QueryBuilder<ChatMessage> qb = queryBuilder();
			qb.where(Properties.itemId.in("120","121","122"));
			if (startId != 0) {
				qb.where(Properties.id.lt(startId));
			}
			qb.orderDesc(Properties.id);
			qb.limit(limit);
			list = qb.list();
		}catch (Exception e){
			e.printStackTrace();
			list = new ArrayList<ChatMessage>();
		}
		return list;
	}

	/**
	 * Latest row by time in the "120" to "122" group, or null.
	 */
	public ChatMessage getReportLastMessage(){
		QueryBuilder qb = queryBuilder();
		qb.where(Properties.itemId.in("120","121","122"));
		qb.orderDesc(Properties.time);
		qb.limit(1);
		return qb.list().size() > 0 ? (ChatMessage) qb.list().get(0) : null;
	}

	/**
	 * Latest row by time across the whole table, including rows whose itemId is NULL.
	 */
	public ChatMessage getLastMessage(){
		QueryBuilder qb = queryBuilder();
		qb.orderDesc(Properties.time);
		qb.limit(1);
		return qb.list().size() > 0 ? (ChatMessage) qb.list().get(0) : null;
	}


	/**
	 * 清空小智消息
	 */
	public void clearLittleHelpMessage(){
		// Removes every row, including rows that none of the itemId-based clear methods reach.
		deleteAll();
	}

}
