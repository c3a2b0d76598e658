/*
 * Holds one DAO for each of the seven tables, built from the config map of the DaoMaster that
 * creates it, with the identity scope type chosen by the caller. The getters hand out these fixed
 * instances. Six of the DAOs are also registered by entity class for greenDAO's session-wide
 * entity methods.
 */
package com.renvenix.golo3.db;

import android.database.sqlite.SQLiteDatabase;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.db.dao.CarArchviesDao;
import com.renvenix.golo3.db.dao.GroupDao;
import com.renvenix.golo3.db.dao.HistoryDao;
import com.renvenix.golo3.db.dao.LittleHelpDao;
import com.renvenix.golo3.db.dao.MessageDao;
import com.renvenix.golo3.db.dao.RemoteControlDao;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.six.logic.remote.control.RemoteControl;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

import message.model.ChatMessage;

/**
 * The DAOs of the user's database. Chat messages and helper messages share the entity class but
 * have their own tables, so they are not registered by entity class.
 */
public class DaoSession extends AbstractDaoSession {
	private final MessageDao messageDao;
	private final LittleHelpDao littleHelpDao;
	private final HistoryDao historyDao;
	private final RosterDao rosterDao;
	private final GroupDao groupDao;
	private final RemoteControlDao remoteControlDao;
	private final CarArchviesDao carArchviesDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// Each DAO gets its own copy of its config through config(), so identity scopes are not
		// shared between sessions.
		messageDao = new MessageDao(config(daoConfigMap, MessageDao.class, type), this);
		littleHelpDao = new LittleHelpDao(config(daoConfigMap, LittleHelpDao.class, type), this);
		historyDao = new HistoryDao(config(daoConfigMap, HistoryDao.class, type), this);
		rosterDao = new RosterDao(config(daoConfigMap, RosterDao.class, type), this);
		groupDao = new GroupDao(config(daoConfigMap, GroupDao.class, type), this);
		remoteControlDao = new RemoteControlDao(config(daoConfigMap, RemoteControlDao.class, type), this);
		carArchviesDao = new CarArchviesDao(config(daoConfigMap, CarArchviesDao.class, type), this);
		// Session methods that take an entity resolve a ChatMessage to messageDao, never to
		// littleHelpDao; rows for that table must go through getLittleHelpDao.
		registerDao(ChatMessage.class, messageDao);
		registerDao(HistoryEntity.class, historyDao);
		registerDao(RosterEntity.class, rosterDao);
		registerDao(GroupEntity.class, groupDao);
		registerDao(RemoteControl.class, remoteControlDao);
		registerDao(CarCord.class, carArchviesDao);
	}

	private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
			Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
		// The map must hold every DAO class, and DaoMaster's constructor registers all seven; a
		// missing class would make get return null and the clone call fail. Cloning keeps the
		// identity scope set on the next line out of the shared config.
		DaoConfig config = daoConfigMap.get(daoClass).clone();
		config.initIdentityScope(type);
		return config;
	}

	/**
	 * Returns the same instance on each call for the life of this session.
	 */
	public MessageDao getMessageDao() {
		return messageDao;
	}

	public LittleHelpDao getLittleHelpDao() {
		return littleHelpDao;
	}

	public HistoryDao getHistoryDao() {
		return historyDao;
	}

	public RosterDao getRosterDao() {
		return rosterDao;
	}

	public GroupDao getGroupDao() {
		return groupDao;
	}

	public RemoteControlDao getRemoteControlDao() {
		return remoteControlDao;
	}

	public CarArchviesDao getCarArchviesDao() {
		return carArchviesDao;
	}
}
