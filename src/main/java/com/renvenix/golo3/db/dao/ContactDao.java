/*
 * Stores contacts in contact_table and reads them back joined with roster_table rows whose type
 * equals RosterDao.Type.single, ordered by upper-cased sort_key. saveContact writes a contact by
 * updating on contactId and inserting when no row changed. It then saves the attached RosterEntity
 * through the session's RosterDao, with roster_roles chosen from the bits of roles. The list
 * readers build each ContactEntity column by column, and the friend and technician lists split
 * rows on bit 0 of roles. saveContactList gives every saved row one stamp, and clearInvalidContact
 * with that stamp deletes rows carrying any other stamp, so calling them in that order drops
 * contacts the new list did not contain.
 */
package com.renvenix.golo3.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;

/**
 * 联系人数据库操作类
 */
public class ContactDao extends BaseDao<ContactEntity, Long> {

	/**
	 * Used both in the DDL and in the raw joins, where the roster table is named by the literal
	 * roster_table.
	 */
	public final static String TABLENAME = "contact_table";
	/**
	 * Being static, one lock is shared by every ContactDao instance; it serializes getFriendsList,
	 * getTechnicianList and SearchContactListByName, while getContactList and the write methods
	 * run without it.
	 */
	private final static Object objLock = new Object(); // 线程同步锁对象

	/**
	 * Ordinals are the column positions in CREATE TABLE order, and readEntity reads by them; each
	 * bind index in bindValues is the ordinal plus one. Each property's name equals its
	 * columnName, so the keys toContentValues builds from name match real columns.
	 */
	public static class Properties {
		public final static Property id = new Property(0, Long.class, "id", true, "id"); // 主键ID
		public final static Property contactId = new Property(1, String.class, "contactId", false, "contactId"); // 账号
		public final static Property roles = new Property(2, String.class, "roles", false, "roles"); // 身份
		public final static Property logo = new Property(3, String.class, "logo", false, "logo"); // LOGO地址
		public final static Property country = new Property(4, String.class, "country", false, "country"); // 国家
		public final static Property province = new Property(5, String.class, "province", false, "province"); // 省
		public final static Property city = new Property(6, String.class, "city", false, "city"); // 市
		public final static Property updateStamp = new Property(7, String.class, "updateStamp", false, "updateStamp"); // 更新标记
	}

	public ContactDao(DaoConfig config) {
		super(config);
	}

	public ContactDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
		// contact_table(...), which does not fail when the table is already there.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// id as INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert with no id gets the next
		// rowid, which updateKeyAfterInsert copies back. contactId has no UNIQUE constraint, so
		// several rows may share one and lookups take the first match.
		db.execSQL("CREATE TABLE " + constraint + "" + TABLENAME + "(" + //
		Properties.id.columnName + " INTEGER PRIMARY KEY ," + //

				Properties.contactId.columnName + " TEXT," + //

				Properties.roles.columnName + " TEXT," + //
				Properties.logo.columnName + " TEXT," + //
				Properties.country.columnName + " TEXT," + //
				Properties.province.columnName + " TEXT," + //
				Properties.city.columnName + " TEXT," + //
				Properties.updateStamp.columnName + " TEXT " + //
				");");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a table that does not exist makes execSQL throw
		// SQLException.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "" + TABLENAME;
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, ContactEntity entity) {
		// clearBindings resets every parameter to NULL first, so a field skipped below is written
		// as NULL instead of keeping a value bound earlier on the same statement.
		stmt.clearBindings();

		Long id = entity.getId();
		// A null id leaves slot 1 NULL, and SQLite then assigns a new rowid on insert.
		if (id != null) {
			stmt.bindLong(1, id);
		}

		// Each string is bound only when StringUtils.isEmpty returns false for it; otherwise its
		// column stays NULL. Bind index is ordinal plus one, for example city has ordinal 6 and
		// binds at 7.
		if (!StringUtils.isEmpty(entity.getContactId())) {
			stmt.bindString(2, entity.getContactId());
		}

		if (!StringUtils.isEmpty(entity.getRoles())) {
			stmt.bindString(3, entity.getRoles());
		}

		if (!StringUtils.isEmpty(entity.getLogo())) {
			stmt.bindString(4, entity.getLogo());
		}

		if (!StringUtils.isEmpty(entity.getCountry())) {
			stmt.bindString(5, entity.getCountry());
		}

		if (!StringUtils.isEmpty(entity.getProvince())) {
			stmt.bindString(6, entity.getProvince());
		}

		if (!StringUtils.isEmpty(entity.getCity())) {
			stmt.bindString(7, entity.getCity());
		}

		if (!StringUtils.isEmpty(entity.getUpdateStamp())) {
			stmt.bindString(8, entity.getUpdateStamp());
		}
	}

	/** @inheritdoc */
	@Override
	protected void attachEntity(final ContactEntity entity) {
		super.attachEntity(entity);
	}

	@Override
	protected Long readKey(final Cursor cursor, final int offset) {
		// A NULL id column yields a null key rather than the result getLong gives for NULL, which
		// Cursor leaves to the implementation.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	/** @inheritdoc */
	@Override
	protected ContactEntity readEntity(final Cursor cursor, final int offset) {
		// Columns are read at fixed ordinals 0 to 7 and offset is not added, so this relies on the
		// contact columns starting at column 0 of the cursor.
		ContactEntity entity = new ContactEntity(cursor.getString(Properties.contactId.ordinal));
		entity.setId(cursor.getLong(Properties.id.ordinal));
		entity.setContactId(cursor.getString(Properties.contactId.ordinal));
		entity.setRoles(cursor.getString(Properties.roles.ordinal));
		entity.setLogo(cursor.getString(Properties.logo.ordinal));
		entity.setCountry(cursor.getString(Properties.country.ordinal));
		entity.setProvince(cursor.getString(Properties.province.ordinal));
		entity.setCity(cursor.getString(Properties.city.ordinal));
		entity.setUpdateStamp(cursor.getString(Properties.updateStamp.ordinal));

		// Each entity read here runs one more query on roster_table for rows whose user_id equals
		// this contactId, of any type. The first returned row, or null when there is none, becomes
		// the roster; the builder sets no order, so with several matches SQLite decides which
		// comes first.
		QueryBuilder<RosterEntity> builder = DaoMaster.getInstance().getSession().getRosterDao().queryBuilder();
		builder.where(RosterDao.Properties.user_id.eq(cursor.getString(Properties.contactId.ordinal)));
		List<RosterEntity> list = builder.list();
		RosterEntity roster = null;
		if (list != null && list.size() > 0) {
			roster = list.get(0);
		}
		entity.setRoster(roster);

		return entity;
	}

	/** @inheritdoc */
	@Override
	protected void readEntity(final Cursor cursor, final ContactEntity entity, final int offset) {
		// Refreshing an existing entity copies only the key at offset; every other field keeps its
		// in-memory value.
		entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(final ContactEntity entity, final long rowId) {
		// With id as INTEGER PRIMARY KEY, the rowid SQLite returns is the value stored in the id
		// column.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	protected Long getKey(final ContactEntity entity) {
		// A null entity gives a null key instead of throwing.
		return entity == null ? null : entity.getId();
	}

	/**
	 * 查询联系人列表
	 * 
	 * @return List ContactEntity集合
	 */
	public List<ContactEntity> getContactList() {
		List<ContactEntity> list = new ArrayList<ContactEntity>();

		// The inner join keeps only contacts that have a roster_table row with user_id equal to
		// contactId and type equal to RosterDao.Type.single; others are left out. upper(sort_key)
		// makes the order ignore ASCII letter case. Only constants are formatted into the SQL, so
		// no argument array is passed.
		String sql = String.format("select * from %s join %s on %s=%s and %s='%s' order by upper(%s) ASC", TABLENAME,
				"roster_table", Properties.contactId.columnName, RosterDao.Properties.user_id.columnName,
				RosterDao.Properties.type.columnName, RosterDao.Type.single, RosterDao.Properties.sort_key.columnName);
		Cursor cursor = sqlQuery(sql, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// select * returns the columns of both tables in one row, so each value is
					// found by name through getColumnIndex rather than by ordinal.
					ContactEntity entity = new ContactEntity(cursor.getString(cursor
							.getColumnIndex(ContactDao.Properties.contactId.columnName)));
					entity.setId(cursor.getLong(cursor.getColumnIndex(ContactDao.Properties.id.columnName)));
					entity.setRoles(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.roles.columnName)));
					entity.setLogo(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.logo.columnName)));
					entity.setCountry(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.country.columnName)));
					entity.setProvince(cursor.getString(cursor
							.getColumnIndex(ContactDao.Properties.province.columnName)));
					entity.setCity(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.city.columnName)));
					entity.setUpdateStamp(cursor.getString(cursor
							.getColumnIndex(ContactDao.Properties.updateStamp.columnName)));
					entity.setNick_name(cursor.getString(cursor
							.getColumnIndex(RosterDao.Properties.nick_name.columnName)));
					entity.setUser_name(cursor.getString(cursor
							.getColumnIndex(RosterDao.Properties.user_name.columnName)));
					entity.setSignature(cursor
							.getString(cursor.getColumnIndex(RosterDao.Properties.signature.columnName)));
					entity.setRename(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.rename.columnName)));
					entity.setFace_url(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.face_url.columnName)));
					entity.setFace_large(cursor.getString(cursor
							.getColumnIndex(RosterDao.Properties.face_large.columnName)));
					entity.setFace_path(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.face_path.columnName)));
					entity.setTop(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.top.columnName)));
					entity.setRefuse(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.refuse.columnName)));
					entity.setNotify(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.notify.columnName)));
					entity.setEmail(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.email.columnName)));
					entity.setMobile(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.mobile.columnName)));
					entity.setSeries(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.series.columnName)));
					entity.setSeries_name(cursor.getString(cursor
							.getColumnIndex(RosterDao.Properties.series_name.columnName)));
					entity.setCar_logo_url(cursor.getString(cursor
							.getColumnIndex(RosterDao.Properties.car_logo_url.columnName)));
					entity.setFace_drive(cursor.getString(cursor
							.getColumnIndex(RosterDao.Properties.face_drive.columnName)));
					// roster_roles is read as text and parsed; a NULL or non-numeric value makes
					// Integer.parseInt throw NumberFormatException, which ends the method without
					// a list, while the finally still closes the cursor.
					entity.setRoster_roles(Integer.parseInt(cursor.getString(cursor
							.getColumnIndex(RosterDao.Properties.roster_roles.columnName))));
					entity.setSex(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.sex.columnName)));
					entity.setPublic_id(cursor
							.getString(cursor.getColumnIndex(RosterDao.Properties.public_id.columnName)));
					entity.setPublic_name(cursor.getString(cursor
							.getColumnIndex(RosterDao.Properties.public_name.columnName)));
					entity.setR_type(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.r_type.columnName)));
					entity.setReg_zone(cursor.getString(cursor
							.getColumnIndex(RosterDao.Properties.reg_zone.columnName)));
					entity.setFace_ver(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.face_ver.columnName)));
					// Only this list attaches a roster, built by rosterOf from the same joined row
					// with no extra query.
					entity.setRoster(rosterOf(cursor));
					list.add(entity);
				}
			} finally {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * 查询好友列表
	 * 
	 * @return List ContactEntity集合
	 */
	public List<ContactEntity> getFriendsList() {
		List<ContactEntity> list = new ArrayList<ContactEntity>();

		// The read runs inside a transaction and, within it, under objLock.
		// setTransactionSuccessful is reached only if querying and parsing finish, and the finally
		// ends the transaction even when an exception escapes.
		db.beginTransaction();
		try {
			synchronized (objLock) {
				// Same join as getContactList plus roles&1!=1. SQLite converts the TEXT roles to
				// an integer for the bitwise AND, so roles 6 gives 6&1=0 and counts as a friend,
				// while 5 gives 1 and is left to getTechnicianList. A NULL roles makes the test
				// NULL, so that row is in neither list.
				String sql = String.format("select * from %s join %s on %s=%s and %s='%s' and %s&1!=1 order by upper(%s) ASC",
							TABLENAME, "roster_table", Properties.contactId.columnName,
							RosterDao.Properties.user_id.columnName, RosterDao.Properties.type.columnName,
							RosterDao.Type.single, Properties.roles.columnName, RosterDao.Properties.sort_key.columnName);
				Cursor cursor = sqlQuery(sql, null);
				if (cursor != null) {
					try {
					while (cursor.moveToNext()) {
						ContactEntity entity = new ContactEntity(cursor.getString(cursor
								.getColumnIndex(ContactDao.Properties.contactId.columnName)));
						entity.setId(cursor.getLong(cursor.getColumnIndex(ContactDao.Properties.id.columnName)));
						entity.setRoles(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.roles.columnName)));
						entity.setLogo(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.logo.columnName)));
						entity.setCountry(cursor
								.getString(cursor.getColumnIndex(ContactDao.Properties.country.columnName)));
						entity.setProvince(cursor.getString(cursor
								.getColumnIndex(ContactDao.Properties.province.columnName)));
						entity.setCity(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.city.columnName)));
						entity.setUpdateStamp(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.updateStamp
								.columnName)));
						entity.setNick_name(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.nick_name.columnName)));
						entity.setUser_name(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.user_name.columnName)));
						entity.setSignature(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.signature.columnName)));
						entity.setRename(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.rename.columnName)));
						entity.setFace_url(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.face_url.columnName)));
						entity.setFace_large(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.face_large
								.columnName)));
						entity.setFace_path(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.face_path.columnName)));
						entity.setTop(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.top.columnName)));
						entity.setRefuse(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.refuse.columnName)));
						entity.setNotify(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.notify.columnName)));
						entity.setEmail(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.email.columnName)));
						entity.setMobile(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.mobile.columnName)));
						entity.setSeries(cursor
								.getString(cursor.getColumnIndex(RosterDao.Properties.series.columnName)));
						entity.setSeries_name(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.series_name.columnName)));
						entity.setCar_logo_url(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.car_logo_url.columnName)));
						entity.setFace_drive(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.face_drive.columnName)));
						entity.setRoster_roles(Integer.parseInt(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.roster_roles.columnName))));
						entity.setSex(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.sex.columnName)));
						entity.setPublic_id(cursor
								.getString(cursor.getColumnIndex(RosterDao.Properties.public_id.columnName)));
						entity.setPublic_name(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.public_name.columnName)));
						entity.setR_type(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.r_type.columnName)));
						entity.setReg_zone(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.reg_zone.columnName)));
						entity.setFace_ver(cursor
								.getString(cursor.getColumnIndex(RosterDao.Properties.face_ver.columnName)));
						// Unlike getContactList, no roster object is attached to these entities.
						list.add(entity);
					}
					} finally {
						cursor.close();
					}
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return list;
	}

	/**
	 * 查询技师列表
	 * 
	 * @return List ContactEntity集合
	 */
	public List<ContactEntity> getTechnicianList() {
		List<ContactEntity> list = new ArrayList<ContactEntity>();

		db.beginTransaction();
		try {
			synchronized (objLock) {
				// The opposite filter to getFriendsList: roles 1 or 17 have bit 0 set and are
				// kept. == is SQLite's alternate spelling of =.
				String sql = String.format("select * from %s join %s on %s=%s and %s='%s' and %s&1==1 order by upper(%s) ASC",
							TABLENAME, "roster_table", Properties.contactId.columnName,
							RosterDao.Properties.user_id.columnName, RosterDao.Properties.type.columnName,
							RosterDao.Type.single, Properties.roles.columnName, RosterDao.Properties.sort_key.columnName);
				Cursor cursor = sqlQuery(sql, null);
				if (cursor != null) {
					try {
					while (cursor.moveToNext()) {
						ContactEntity entity = new ContactEntity(cursor.getString(cursor
								.getColumnIndex(ContactDao.Properties.contactId.columnName)));
						entity.setId(cursor.getLong(cursor.getColumnIndex(ContactDao.Properties.id.columnName)));
						entity.setRoles(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.roles.columnName)));
						entity.setLogo(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.logo.columnName)));
						entity.setCountry(cursor
								.getString(cursor.getColumnIndex(ContactDao.Properties.country.columnName)));
						entity.setProvince(cursor.getString(cursor
								.getColumnIndex(ContactDao.Properties.province.columnName)));
						entity.setCity(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.city.columnName)));
						entity.setUpdateStamp(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.updateStamp
								.columnName)));
						entity.setNick_name(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.nick_name.columnName)));
						entity.setUser_name(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.user_name.columnName)));
						entity.setSignature(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.signature.columnName)));
						entity.setRename(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.rename.columnName)));
						entity.setFace_url(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.face_url.columnName)));
						entity.setFace_large(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.face_large
								.columnName)));
						entity.setFace_path(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.face_path.columnName)));
						entity.setTop(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.top.columnName)));
						entity.setRefuse(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.refuse.columnName)));
						entity.setNotify(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.notify.columnName)));
						entity.setEmail(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.email.columnName)));
						entity.setMobile(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.mobile.columnName)));
						entity.setSeries(cursor
								.getString(cursor.getColumnIndex(RosterDao.Properties.series.columnName)));
						entity.setSeries_name(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.series_name.columnName)));
						entity.setCar_logo_url(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.car_logo_url.columnName)));
						entity.setFace_drive(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.face_drive.columnName)));
						entity.setRoster_roles(Integer.parseInt(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.roster_roles.columnName))));
						entity.setSex(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.sex.columnName)));
						entity.setPublic_id(cursor
								.getString(cursor.getColumnIndex(RosterDao.Properties.public_id.columnName)));
						entity.setPublic_name(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.public_name.columnName)));
						entity.setR_type(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.r_type.columnName)));
						entity.setReg_zone(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.reg_zone.columnName)));
						entity.setFace_ver(cursor
								.getString(cursor.getColumnIndex(RosterDao.Properties.face_ver.columnName)));
						list.add(entity);
					}
					} finally {
						cursor.close();
					}
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return list;
	}

	/**
	 * 根据联系人ID查询联系人
	 * 
	 * @param id
	 *            联系人ID
	 * @return ContactEntity 联系人对象
	 */
	public ContactEntity queryContact(String id) {
		ContactEntity contact = null;
		// A null or empty id, as StringUtils.isEmpty judges it, returns null without touching the
		// database.
		if (StringUtils.isEmpty(id)) {
			return contact;
		}

		QueryBuilder<ContactEntity> builder = queryBuilder();
		builder.where(Properties.contactId.eq(id));
		contact = new ContactEntity(id);
		// Rows come back through readEntity, so the match already carries a roster of any type
		// found by user_id.
		List<ContactEntity> list = builder.list();
		if (list != null && list.size() > 0) {
			contact = list.get(0);
			// When queryRoster returns a single-type roster, it replaces the one readEntity
			// attached; when it returns null the earlier roster stays.
			RosterEntity roster = DaoMaster.getInstance().getSession().getRosterDao()
					.queryRoster(id, RosterDao.Type.single);
			if (roster != null) {
				contact.setRoster(roster);
			}
			return contact;
		}
		// With no matching row the method returns null, so callers must check before use.
		return null;
	}

	/**
	 * 保存联系人数据
	 * 
	 * @param entity
	 *            联系人对象
	 */
	public void saveContact(ContactEntity entity, Object... objects) {
		if (entity != null) {
			// toContentValues leaves out null fields and id, so the update keeps those columns as
			// they are instead of clearing them.
			ContentValues values = toContentValues(entity);
			// Every row with this contactId is updated. A null contactId becomes the text null
			// through String.valueOf and matches only rows holding that text.
			int result = update(TABLENAME, values, String.format("%s=?", Properties.contactId.columnName),
					new String[] { String.valueOf(entity.getContactId()) });

			// Zero updated rows means no stored contact, so the entity is inserted through
			// bindValues, where empty strings become NULL and the new id is copied back into the
			// entity.
			if (result <= 0) {
				insert(entity);
			}

			RosterEntity roster = entity.getRoster();
			if (roster != null) { // 保存联系人的时候自动保存对应的联系人信息
				int roles = 0;
				// A null or non-numeric roles string lands in the catch, leaving roles 0, which
				// selects ROSTER_FRIEND.
				try {
					roles = Integer.parseInt(entity.getRoles());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 0x16 is 22, binary 10110. roles 1: 1&22=0, not 16, and bit 0 is set, so
				// ROSTER_VMT. roles 17: 17&22=16, so ROSTER_FRIEND. roles 6: 6&22=6, but bit 0 is
				// clear, so ROSTER_FRIEND.
				if ((roles & 0x16) != 16 && (roles & 1) == 1) {
					roster.setRoster_roles(MessageParameters.ROSTER_VMT);
				} else {
					roster.setRoster_roles(MessageParameters.ROSTER_FRIEND);
				}

				roster.setRoles(entity.getRoles());
				// If DaoMaster.getInstance() returns null the roster is not saved, though the
				// contact row above is already written.
				if (DaoMaster.getInstance() != null) {
					// Only the count of extra arguments matters, not their values: none calls
					// saveRoster(roster), while one or more call saveRoster(roster, false).
					if (objects.length == 0) {
						DaoMaster.getInstance().getSession().getRosterDao().saveRoster(roster);
					} else {
						DaoMaster.getInstance().getSession().getRosterDao().saveRoster(roster, false);
					}
				}
			}
		}
	}

	/**
	 * 保存联系人列表数据
	 * 
	 * @param updatestamp
	 *            更新标记
	 * @param list
	 *            联系人列表
	 */
	public void saveContactList(String updatestamp, List<ContactEntity> list) {
		if (list != null && list.size() > 0) {
			for (ContactEntity contact : list) {
				// Every contact in the list gets the same stamp before saving, so a later
				// clearInvalidContact with this stamp keeps them.
				contact.setUpdateStamp(updatestamp);
				// The false argument only makes objects non-empty, which steers saveContact to
				// saveRoster(roster, false).
				saveContact(contact, false);
			}
		}
	}

	/**
	 * 根据联系人ID删除该联系人
	 * 
	 * @param id
	 *            联系人ID
	 */
	public void deleteContact(String id) {
		if (id != null) {
			// Deletes every row with this contactId, not only the first; roster_table is left
			// unchanged.
			delete(TABLENAME, String.format("%s=?", Properties.contactId.columnName), new String[] { id });
		}
	}

	/**
	 * 根据更新标记清理无效的联系人列表数据
	 * 
	 * @param updatestamp
	 *            更新标记
	 */
	public void clearInvalidContact(String updatestamp) {
		if (updatestamp != null) {
			// Deletes rows whose updateStamp differs from the given one. A NULL updateStamp makes
			// the comparison NULL in SQLite, so those rows are kept; a null argument deletes
			// nothing.
			delete(TABLENAME, String.format("%s!=?", Properties.updateStamp.columnName), new String[] { updatestamp });
		}
	}

	/**
	 * id is not put, so an update built from these values never changes the primary key.
	 */
	public ContentValues toContentValues(ContactEntity entity) {
		ContentValues values = new ContentValues();
		putValue(values, Properties.contactId.name, entity.getContactId());
		putValue(values, Properties.roles.name, entity.getRoles());
		putValue(values, Properties.logo.name, entity.getLogo());
		putValue(values, Properties.country.name, entity.getCountry());
		putValue(values, Properties.province.name, entity.getProvince());
		putValue(values, Properties.city.name, entity.getCity());
		putValue(values, Properties.updateStamp.name, entity.getUpdateStamp());
		return values;
	}

	private void putValue(ContentValues values, String name, String value) {
		// Only null is skipped and an empty string is written as is, whereas bindValues leaves any
		// value StringUtils.isEmpty rejects as NULL.
		if (value != null) {
			values.put(name, value);
		}
	}

	/**
	 * 模糊搜索
	 * 
	 * @param key
	 *            关键字
	 * @return 查询的结果集合
	 */
	public List<ContactEntity> SearchContactListByName(String key) {
		List<ContactEntity> list = new ArrayList<ContactEntity>();
		db.beginTransaction();
		try {
			synchronized (objLock) {
				String sql = String
						.format("select * from %s join %s on %s=%s and %s='%s' and (%s like ? or %s like ? or %s like ? or %s like ?) order by upper(%s) ASC",
								TABLENAME, "roster_table", Properties.contactId.columnName,
								RosterDao.Properties.user_id.columnName, RosterDao.Properties.type.columnName,
								RosterDao.Type.single, RosterDao.Properties.rename.columnName,
								RosterDao.Properties.nick_name.columnName,
								RosterDao.Properties.user_name.columnName,
								RosterDao.Properties.mobile.columnName,
								RosterDao.Properties.sort_key.columnName);
				// key is bound as an argument, not spliced into the SQL, but % or _ inside it
				// still act as LIKE wildcards, and a null key becomes the pattern %null%. For key
				// li, rows whose rename, nick_name, user_name or mobile contains li match, with
				// ASCII case ignored as in SQLite's default LIKE.
				String pattern = "%" + key + "%";
				Cursor cursor = sqlQuery(sql, new String[] { pattern, pattern, pattern, pattern });
				if (cursor != null) {
					try {
					while (cursor.moveToNext()) {
						ContactEntity entity = new ContactEntity(cursor.getString(cursor
								.getColumnIndex(ContactDao.Properties.contactId.columnName)));
						entity.setId(cursor.getLong(cursor.getColumnIndex(ContactDao.Properties.id.columnName)));
						entity.setRoles(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.roles.columnName)));
						entity.setLogo(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.logo.columnName)));
						entity.setCountry(cursor
								.getString(cursor.getColumnIndex(ContactDao.Properties.country.columnName)));
						entity.setProvince(cursor.getString(cursor
								.getColumnIndex(ContactDao.Properties.province.columnName)));
						entity.setCity(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.city.columnName)));
						entity.setUpdateStamp(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.updateStamp
								.columnName)));
						entity.setNick_name(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.nick_name.columnName)));
						entity.setUser_name(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.user_name.columnName)));
						entity.setSignature(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.signature.columnName)));
						entity.setRename(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.rename.columnName)));
						entity.setFace_url(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.face_url.columnName)));
						entity.setFace_large(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.face_large
								.columnName)));
						entity.setFace_path(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.face_path.columnName)));
						entity.setTop(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.top.columnName)));
						entity.setRefuse(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.refuse.columnName)));
						entity.setNotify(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.notify.columnName)));
						entity.setEmail(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.email.columnName)));
						entity.setMobile(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.mobile.columnName)));
						entity.setSeries(cursor
								.getString(cursor.getColumnIndex(RosterDao.Properties.series.columnName)));
						entity.setSeries_name(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.series_name.columnName)));
						entity.setCar_logo_url(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.car_logo_url.columnName)));
						entity.setFace_drive(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.face_drive.columnName)));
						entity.setRoster_roles(Integer.parseInt(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.roster_roles.columnName))));
						entity.setSex(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.sex.columnName)));
						entity.setPublic_id(cursor
								.getString(cursor.getColumnIndex(RosterDao.Properties.public_id.columnName)));
						entity.setPublic_name(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.public_name.columnName)));
						entity.setR_type(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.r_type.columnName)));
						entity.setReg_zone(cursor.getString(cursor
								.getColumnIndex(RosterDao.Properties.reg_zone.columnName)));
						entity.setFace_ver(cursor
								.getString(cursor.getColumnIndex(RosterDao.Properties.face_ver.columnName)));
						list.add(entity);
					}
					} finally {
						cursor.close();
					}
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return list;
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** The roster part (the friend) of a row of a contact joined with its roster_table row. */
	private static RosterEntity rosterOf(Cursor cursor) {
		// Only user_id, type and six profile fields are copied from the joined row. roster_roles
		// is passed as the raw string here, while getContactList parses the same column to int for
		// the ContactEntity.
		RosterEntity roster = new RosterEntity(
				cursor.getString(cursor.getColumnIndex(RosterDao.Properties.user_id.columnName)),
				cursor.getString(cursor.getColumnIndex(RosterDao.Properties.type.columnName)));
		roster.setNick_name(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.nick_name.columnName)));
		roster.setRename(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.rename.columnName)));
		roster.setRoster_roles(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.roster_roles.columnName)));
		roster.setFace_url(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.face_url.columnName)));
		roster.setSex(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.sex.columnName)));
		roster.setSignature(cursor.getString(cursor.getColumnIndex(RosterDao.Properties.signature.columnName)));
		return roster;
	}

	/** Same as queryContact; the older screens ask for it by this name. */
	public ContactEntity queryByContactId(String id) {
		return queryContact(id);
	}

	/** Same as queryContact; the older screens ask for it by this name. */
	public ContactEntity getContact(String id) {
		return queryContact(id);
	}

	/** All contacts, as getContactList. */
	public List<ContactEntity> queryContacts() {
		return getContactList();
	}

	/**
	 * Delegates to getContactList, so its join on single-type roster rows and its sort_key order
	 * apply here too.
	 */
	public List<ContactEntity> getContacts() {
		return getContactList();
	}

	/**
	 * Another name for getContactList; contacts with no single-type roster row are not returned.
	 */
	public List<ContactEntity> loadContacts() {
		return getContactList();
	}

	/** Contacts whose name matches, as SearchContactListByName. */
	public List<ContactEntity> searchContacts(String key) {
		return SearchContactListByName(key);
	}

	/** Same as deleteContact. */
	public void deleteById(String id) {
		deleteContact(id);
	}
}
