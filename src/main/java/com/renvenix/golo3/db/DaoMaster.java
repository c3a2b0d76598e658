/*
 * Keeps one open greenDAO database for the current user id read from ApplicationConfig.
 * getInstance opens the file on first use and, when the id changes, closes the old one through
 * release and opens the new one. OpenHelper creates the seven tables on a new file, the
 * constructor registers the same seven DAO classes, and sessions built from daoConfigMap hand out
 * those DAOs.
 */
package com.renvenix.golo3.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.golo3.db.dao.CarArchviesDao;
import com.renvenix.golo3.db.dao.GroupDao;
import com.renvenix.golo3.db.dao.HistoryDao;
import com.renvenix.golo3.db.dao.LittleHelpDao;
import com.renvenix.golo3.db.dao.MessageDao;
import com.renvenix.golo3.db.dao.RemoteControlDao;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.six.config.ApplicationConfig;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * The logged-in user's database (greenDAO): one file per user, opened on first use after login.
 * getInstance is null while no user is logged in; release closes the file (logout).
 */
public class DaoMaster extends AbstractDaoMaster {
	/**
	 * Raising this makes OpenHelper.onUpgrade run on existing files, which drops and recreates
	 * every table and so loses all stored rows.
	 */
	public static final int SCHEMA_VERSION = 1;
	private static DaoMaster instance;
	private static String instanceUserId;
	private DaoSession session;

	/** Creates the tables that do not exist yet. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		MessageDao.createTable(db, ifNotExists);
		LittleHelpDao.createTable(db, ifNotExists);
		HistoryDao.createTable(db, ifNotExists);
		RosterDao.createTable(db, ifNotExists);
		GroupDao.createTable(db, ifNotExists);
		RemoteControlDao.createTable(db, ifNotExists);
		CarArchviesDao.createTable(db, ifNotExists);
	}

	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		MessageDao.dropTable(db, ifExists);
		LittleHelpDao.dropTable(db, ifExists);
		HistoryDao.dropTable(db, ifExists);
		RosterDao.dropTable(db, ifExists);
		GroupDao.dropTable(db, ifExists);
		RemoteControlDao.dropTable(db, ifExists);
		CarArchviesDao.dropTable(db, ifExists);
	}

	/** Opens the database of a user. */
	public static class OpenHelper extends SQLiteOpenHelper {
		public OpenHelper(Context context, String name) {
			super(context, name, null, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createAllTables(db, false);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// There is no migration: all stored data is discarded, and then onCreate builds the
			// empty tables again.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(MessageDao.class);
		registerDaoClass(LittleHelpDao.class);
		registerDaoClass(HistoryDao.class);
		registerDaoClass(RosterDao.class);
		registerDaoClass(GroupDao.class);
		registerDaoClass(RemoteControlDao.class);
		registerDaoClass(CarArchviesDao.class);
	}

	/** The database of the logged-in user; null while nobody is logged in. */
	public static synchronized DaoMaster getInstance() {
		String userId = ApplicationConfig.getUserId();
		if (userId == null || userId.length() == 0) {
			return null;
		}
		// Reopens when nothing is open yet, or when the open file belongs to a different user id.
		if (instance == null || !userId.equals(instanceUserId)) {
			release();
			// The file name comes from the id; for example, id 42 gives golo_42.db.
			// getWritableDatabase runs onCreate when the file is new.
			SQLiteDatabase db = new OpenHelper(ApplicationConfig.context, "golo_" + userId + ".db").getWritableDatabase();
			instance = new DaoMaster(db);
			instanceUserId = userId;
		}
		return instance;
	}

	public static synchronized void release() {
		if (instance != null) {
			// Sessions and DAOs taken from this instance keep the closed database, so they must
			// not be used after a user switch or a logout.
			instance.db.close();
			instance = null;
			instanceUserId = null;
		}
	}

	/** One session for the life of the opened database. */
	public synchronized DaoSession getSession() {
		// Created once per DaoMaster, so a reopen after a user switch also yields a fresh session.
		if (session == null) {
			session = newSession();
		}
		return session;
	}

	@Override
	public DaoSession newSession() {
		// IdentityScopeType.None attaches no entity cache, so each load builds new objects.
		return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}
}
