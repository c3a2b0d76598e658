/*
 * Maps contact entities to the roster SQLite table through greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity into an insert statement, and readEntity rebuilds
 * one from a cursor row. The row id serves as the key and is written back onto the entity after
 * each insert. Column order must agree in four places: the Properties ordinals, the CREATE
 * statement, the 1-based bind indices and the 0-based cursor offsets. saveRoster first finds any
 * stored row with the same id and type, so that insertOrReplace overwrites that row instead of
 * adding another, and then caches single contacts in MessageContent.rosterList.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 联系人表: one row per contact id and type.
 */
public class RosterDao extends BaseDao<RosterEntity, Long> {

	public static final String TABLENAME = "roster";

	/**
	 * Constants are stored in the type column by their name(), and saveRoster parses them back
	 * with valueOf, so renaming a constant changes the stored values.
	 */
	public enum Type {
		single, group
	}

	// Properties
	public static class Properties {
		/**
		 * Ordinal 0 is the primary key column _id; each ordinal equals the cursor offset that
		 * readEntity reads the column from.
		 */
		public final static Property rowId = new Property(0, Long.class, "rowId", true, "_id");
		/**
		 * The entity's id field is held in column roster_id; it is not the key, which is rowId.
		 */
		public final static Property id = new Property(1, String.class, "id", false, "roster_id");
		public final static Property type = new Property(2, String.class, "type", false, "type");
		public final static Property user_id = new Property(3, String.class, "user_id", false, "user_id");
		public final static Property nick_name = new Property(4, String.class, "nick_name", false, "nick_name");
		public final static Property face_url = new Property(5, String.class, "face_url", false, "face_url");
		public final static Property roster_roles = new Property(6, String.class, "roster_roles", false, "roster_roles");
		public final static Property sex = new Property(7, String.class, "sex", false, "sex");
		public final static Property user_name = new Property(8, String.class, "user_name", false, "user_name");
		public final static Property mobile = new Property(9, String.class, "mobile", false, "mobile");
		public final static Property email = new Property(10, String.class, "email", false, "email");
		public final static Property signature = new Property(11, String.class, "signature", false, "signature");
		public final static Property face_large = new Property(12, String.class, "face_large", false, "face_large");
		public final static Property face_drive = new Property(13, String.class, "face_drive", false, "face_drive");
		public final static Property rename = new Property(14, String.class, "rename", false, "rename");
		public final static Property notify = new Property(15, String.class, "notify", false, "notify");
	}

	public RosterDao(DaoConfig config) {
		super(config);
	}

	public RosterDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement can run when the table already exists without
		// failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// INTEGER PRIMARY KEY makes _id the SQLite rowid, so an insert with _id left NULL receives
		// a new id; roster_id and type must be non-null, and each pair of them may appear on only
		// one row.
		db.execSQL("CREATE TABLE " + constraint + TABLENAME + "("
				+ Properties.rowId.columnName + " INTEGER PRIMARY KEY ,"
				+ Properties.id.columnName + " TEXT NOT NULL,"
				+ Properties.type.columnName + " TEXT NOT NULL,"
				+ Properties.user_id.columnName + " TEXT,"
				+ Properties.nick_name.columnName + " TEXT,"
				+ Properties.face_url.columnName + " TEXT,"
				+ Properties.roster_roles.columnName + " TEXT,"
				+ Properties.sex.columnName + " TEXT,"
				+ Properties.user_name.columnName + " TEXT,"
				+ Properties.mobile.columnName + " TEXT,"
				+ Properties.email.columnName + " TEXT,"
				+ Properties.signature.columnName + " TEXT,"
				+ Properties.face_large.columnName + " TEXT,"
				+ Properties.face_drive.columnName + " TEXT,"
				+ Properties.rename.columnName + " TEXT,"
				+ Properties.notify.columnName + " TEXT,"
				+ "UNIQUE (" + Properties.id.columnName + "," + Properties.type.columnName + "));");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, RosterEntity entity) {
		// The statement is reused, and bind skips null values, so without clearing, a null field
		// would keep the previous entity's value.
		stmt.clearBindings();
		// A null rowId leaves slot 1 NULL, so SQLite assigns the next row id.
		if (entity.getRowId() != null) {
			stmt.bindLong(1, entity.getRowId());
		}
		// id and type must be set: Android's bindString rejects null, matching the NOT NULL
		// columns.
		stmt.bindString(2, entity.getId());
		stmt.bindString(3, entity.getType());
		bind(stmt, 4, entity.getUser_id());
		bind(stmt, 5, entity.getNick_name());
		bind(stmt, 6, entity.getFace_url());
		bind(stmt, 7, entity.getRoster_roles());
		bind(stmt, 8, entity.getSex());
		bind(stmt, 9, entity.getUser_name());
		bind(stmt, 10, entity.getMobile());
		bind(stmt, 11, entity.getEmail());
		bind(stmt, 12, entity.getSignature());
		bind(stmt, 13, entity.getFace_large());
		bind(stmt, 14, entity.getFace_drive());
		bind(stmt, 15, entity.getRename());
		bind(stmt, 16, entity.getNotify());
	}

	/**
	 * Skipping null leaves the slot unbound, which SQLite stores as NULL.
	 */
	private static void bind(SQLiteStatement stmt, int index, String value) {
		if (value != null) {
			stmt.bindString(index, value);
		}
	}

	/** @inheritdoc */
	@Override
	protected Long getKey(RosterEntity entity) {
		// The key is null for an entity that has not been inserted yet.
		return entity != null ? entity.getRowId() : null;
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** @inheritdoc */
	@Override
	protected RosterEntity readEntity(Cursor cursor, int offset) {
		RosterEntity entity = new RosterEntity();
		readEntity(cursor, entity, offset);
		return entity;
	}

	/** @inheritdoc */
	@Override
	protected void readEntity(Cursor cursor, RosterEntity entity, int offset) {
		// offset is the cursor column of this entity's first property, so property n is read from
		// offset + n.
		entity.setRowId(cursor.isNull(offset) ? null : cursor.getLong(offset));
		// id and type are read without a null check because their columns are NOT NULL.
		entity.setId(cursor.getString(offset + 1));
		entity.setType(cursor.getString(offset + 2));
		entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setNick_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setFace_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setRoster_roles(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setUser_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setMobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setEmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setSignature(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setFace_large(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setFace_drive(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setRename(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		// A NULL notify reads back as "1", so saving that entity again stores "1".
		entity.setNotify(cursor.isNull(offset + 15) ? "1" : cursor.getString(offset + 15));
	}

	/** @inheritdoc */
	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(RosterEntity entity, long rowId) {
		// Setting the new rowid on the entity lets later updates and deletes find its row.
		entity.setRowId(rowId);
		return rowId;
	}

	/** The contact of this id and type; null when not stored. */
	public RosterEntity queryRoster(String id, Type type) {
		// A null id returns null without running a query.
		if (id == null) {
			return null;
		}
		QueryBuilder<RosterEntity> qb = queryBuilder();
		// Both conditions must hold; the UNIQUE (roster_id, type) constraint allows at most one
		// match, so taking the first row is enough.
		qb.where(Properties.id.eq(id), Properties.type.eq(type.name()));
		List<RosterEntity> list = qb.list();
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * Stores a contact, replacing the stored one of the same id and type; the copy in
	 * MessageContent follows.
	 */
	public void saveRoster(RosterEntity entity) {
		// Defaulting to single satisfies the NOT NULL type column and gives valueOf a valid name.
		if (entity.getType() == null) {
			entity.setType(Type.single.name());
		}
		if (entity.getRowId() == null) {
			// type must be "single" or "group", or valueOf throws. Reusing the stored rowId keeps
			// _id unchanged; otherwise the unique conflict would replace the old row with a new
			// row under a new _id.
			RosterEntity stored = queryRoster(entity.getId(), Type.valueOf(entity.getType()));
			if (stored != null) {
				entity.setRowId(stored.getRowId());
			}
		}
		insertOrReplace(entity);
		// Only single contacts go into the in-memory map, keyed by id; group rows are saved only
		// to the table.
		if (Type.single.name().equals(entity.getType())) {
			MessageContent.rosterList.put(entity.getId(), entity);
		}
	}
}
