package com.renvenix.golo3.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Base of the greenDAO DAOs of the per-user database. Besides the generated-style entity access it
 * offers plain SQL helpers on the same database; all values go in as parameters.
 */
public abstract class BaseDao<T, K> extends AbstractDao<T, K> {

	public BaseDao(DaoConfig config) {
		super(config);
	}

	public BaseDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Runs a query with bound arguments; the caller closes the cursor. */
	protected Cursor sqlQuery(String sql, String[] selectionArgs) {
		return db.rawQuery(sql, selectionArgs);
	}

	protected Cursor query(String sql, String[] selectionArgs) {
		return sqlQuery(sql, selectionArgs);
	}

	protected int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	protected int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	protected long insert(String table, ContentValues values) {
		return db.insert(table, null, values);
	}

	/** Row id of an inserted entity becomes its key. */
	@SuppressWarnings("unchecked")
	@Override
	protected K updateKeyAfterInsert(T entity, long rowId) {
		return (K) Long.valueOf(rowId);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected K readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : (K) Long.valueOf(cursor.getLong(offset));
	}

	@Override
	protected void readEntity(Cursor cursor, T entity, int offset) {
	}

	@Override
	protected abstract void bindValues(SQLiteStatement stmt, T entity);

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
