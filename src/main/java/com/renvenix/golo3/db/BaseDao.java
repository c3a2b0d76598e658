/*
 * Abstract greenDAO base that passes its config, and optionally the owning session, straight to
 * AbstractDao without adding behaviour.
 */
package com.renvenix.golo3.db;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Base of the app's DAOs (greenDAO).
 */
public abstract class BaseDao<T, K> extends AbstractDao<T, K> {

	public BaseDao(DaoConfig config) {
		super(config);
	}

	public BaseDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
}
