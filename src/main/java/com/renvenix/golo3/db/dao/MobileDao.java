/*
 * Keeps phone contacts as MobileEntity rows in mobile_table and syncs them by mobile number. A
 * sync stamps every incoming contact with one updateStamp in saveMobileList and upserts it: rows
 * whose mobile matches are updated from toContentValues, otherwise the entity is inserted.
 * clearInvalidContact with the same stamp then deletes the rows that sync did not touch; calling
 * it before saving would delete every existing row, since none carries the new stamp yet. Reads
 * return the whole table by sort_key or only rows of type 1.
 */
package com.renvenix.golo3.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class MobileDao extends BaseDao<MobileEntity, Long> {

	public static final String TABLENAME = "mobile_table";

	public MobileDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	public MobileDao(DaoConfig config) {
		super(config);
	}

	public static class Properties {
		/**
		 * Ordinals match the CREATE TABLE column order and readEntity's indexes, and each name
		 * equals its columnName, which lets toContentValues key on name.
		 */
		public final static Property id = new Property(0, Long.class, "id", true, "id");
		public final static Property roster_id = new Property(1, String.class, "roster_id", false, "roster_id");
		public final static Property nick_name = new Property(2, String.class, "nick_name", false, "nick_name");
		public final static Property type = new Property(3, Integer.class, "type", false, "type");
		public final static Property mobile = new Property(4, String.class, "mobile", false, "mobile");
		public final static Property sort_key = new Property(5, String.class, "sort_key", false, "sort_key");
		public final static Property updateStamp = new Property(6, String.class, "updateStamp", false, "updateStamp");
		public final static Property role = new Property(7, String.class, "role", false, "role");
	}

	protected boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// The table does not enforce a unique mobile; saveMobileEntity updates every row with the
		// given mobile and inserts only when none has it.
		db.execSQL("CREATE TABLE " + constraint + TABLENAME + "("
				+ Properties.id.columnName + " INTEGER PRIMARY KEY ,"
				+ Properties.roster_id.columnName + " TEXT,"
				+ Properties.nick_name.columnName + " TEXT,"
				+ Properties.type.columnName + " TEXT,"
				+ Properties.mobile.columnName + " TEXT,"
				+ Properties.sort_key.columnName + " TEXT,"
				+ Properties.updateStamp.columnName + " TEXT,"
				+ Properties.role.columnName + " TEXT );");

	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
		db.execSQL(sql);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected void bindValues(SQLiteStatement stmt, MobileEntity entity) {
		// Cleared so skipped fields bind as NULL; an empty string therefore inserts as NULL,
		// whereas toContentValues writes it as given on update.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		if (!StringUtils.isEmpty(entity.getRoster_id())) {
			stmt.bindString(Properties.roster_id.ordinal + 1, entity.getRoster_id());
		}

		if (!StringUtils.isEmpty(entity.getNick_name())) {
			stmt.bindString(Properties.nick_name.ordinal + 1, entity.getNick_name());
		}

		if (!StringUtils.isEmpty(entity.getType())) {
			stmt.bindString(Properties.type.ordinal + 1, entity.getType());
		}

		if (!StringUtils.isEmpty(entity.getMobile())) {
			stmt.bindString(Properties.mobile.ordinal + 1, entity.getMobile());
		}

		if (!StringUtils.isEmpty(entity.getSort_key())) {
			stmt.bindString(Properties.sort_key.ordinal + 1, entity.getSort_key());
		}

		if (!StringUtils.isEmpty(entity.getUpdateStamp())) {
			stmt.bindString(Properties.updateStamp.ordinal + 1,	entity.getUpdateStamp());
		}

		if (!StringUtils.isEmpty(entity.getRole())) {
			stmt.bindString(Properties.role.ordinal + 1, entity.getRole());
		}
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected void attachEntity(MobileEntity entity) {
		super.attachEntity(entity);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected Long readKey(Cursor cursor, int offset) {
		// The key is the column at offset itself.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected MobileEntity readEntity(Cursor cursor, int offset) {
		MobileEntity entity = new MobileEntity();
		// Reads at fixed ordinals, so the cursor's columns must follow Properties order from index
		// 0.
		entity.setId(cursor.getLong(Properties.id.ordinal));
		entity.setRoster_id(cursor.getString(Properties.roster_id.ordinal));
		entity.setNick_name(cursor.getString(Properties.nick_name.ordinal));
		entity.setType(cursor.getString(Properties.type.ordinal));
		entity.setMobile(cursor.getString(Properties.mobile.ordinal));
		entity.setSort_key(cursor.getString(Properties.sort_key.ordinal));
		entity.setUpdateStamp(cursor.getString(Properties.updateStamp.ordinal));
		entity.setRole(cursor.getString(Properties.role.ordinal));
		return entity;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected void readEntity(Cursor cursor, MobileEntity entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected Long updateKeyAfterInsert(MobileEntity entity, long rowId) {
		entity.setId(rowId);

		return rowId;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected Long getKey(MobileEntity entity) {
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}


	/**
	 * 如果不存在该联系人,插入,
	 * 存在使用此信息更新
	 */
	public void saveMobileEntity(MobileEntity entity) {
		if(entity!=null) {
			ContentValues values = toContentValues(entity);
			String where = String.format("%s=?", MobileDao.Properties.mobile.columnName);
			// String.valueOf turns a null mobile into the text "null", so such an entity matches
			// only rows holding that literal text and otherwise is inserted with a NULL mobile.
			int count = update(TABLENAME, values, where, new String[]{String.valueOf(entity.getMobile())});
			// Zero changed rows means no row has this mobile, so insert runs and assigns a new id;
			// if several rows share the mobile, all of them were updated.
			if (count <= 0) {
				insert(entity);
			}
		}
	}


	/**
	 * 添加通讯录联系人
	 * @param updateStamp 此次更新时间戳 ,用于标示更新是否成功
	 */
	public void saveMobileList(String updateStamp,List<MobileEntity> contacts) {
		if(contacts!=null && contacts.size()>0)
		{
			for(MobileEntity mobileEntity:contacts)
			{
				// The caller's entities are changed in place so every saved row carries this
				// stamp; a null or empty list saves nothing.
				mobileEntity.setUpdateStamp(updateStamp);
				saveMobileEntity(mobileEntity);
			}
		}
	}


	/**
	 * 移除非更新时间戳的联系人
	 */
	public void clearInvalidContact(final String updateStamp)
	{
		// Deletes rows whose stamp differs from the given one; a NULL stamp never compares unequal
		// in SQL, so those rows stay. Example: after a sync stamped S2, rows still stamped S1 are
		// removed. A null argument deletes nothing.
		if (updateStamp != null) {
			String where = String.format("%s!=?", MobileDao.Properties.updateStamp.columnName);
			delete(TABLENAME,where,new String[]{updateStamp});
		}
	}



	/**
	 * 获取所有通讯录联系人（默认按sort_key升序）
	 */
	public List<MobileEntity> getSortList() {
		QueryBuilder<MobileEntity> qb = this.queryBuilder();
		// In ascending order SQLite puts rows with a NULL sort_key first.
		return qb.orderAsc(Properties.sort_key).list();
	}


	/**
	 * 获取通讯录联系人
	 */
	public List<MobileEntity> getMobileContact() {
		QueryBuilder<MobileEntity> qb = this.queryBuilder();
		//根据类型获取，type为1是通讯录
		return qb.where(MobileDao.Properties.type.eq("1")).list();
	}


	public ContentValues toContentValues(MobileEntity entity) {
		// The id is left out so an update keeps each row's key, and null fields are skipped so an
		// update leaves their stored values as they were instead of clearing them.
		ContentValues values = new ContentValues();

		putValue(values, Properties.roster_id.name, entity.getRoster_id());
		putValue(values, Properties.nick_name.name, entity.getNick_name());
		putValue(values, Properties.type.name, entity.getType());
		putValue(values, Properties.mobile.name, entity.getMobile());
		putValue(values, Properties.sort_key.name, entity.getSort_key());
		putValue(values, Properties.updateStamp.name, entity.getUpdateStamp());
		putValue(values, Properties.role.name, entity.getRole());

		return values;
	}

	private void putValue(ContentValues values, String key, String value) {
		if (value == null) {
			return;
		}
		values.put(key, value);
	}
}
