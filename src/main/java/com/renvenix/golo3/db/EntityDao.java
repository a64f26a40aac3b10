package com.renvenix.golo3.db;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Base of the DAOs written against plain Object entities: the subclass converts between its
 * entity class and the table itself.
 */
@SuppressWarnings("rawtypes")
public abstract class EntityDao extends AbstractDao {

	public EntityDao(DaoConfig config) {
		super(config);
	}

	public EntityDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}
}
