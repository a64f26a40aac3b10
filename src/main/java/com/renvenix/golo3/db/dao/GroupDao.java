/*
 * Stores chat groups in the group_table SQLite table through greenDAO and keeps the in-memory
 * MessageContent.groupList cache in step on each save and delete. Each group row also holds its
 * members as parallel lists: a comma-separated string per field, or "@"-separated for cars, where
 * position k in every list belongs to the k-th id in user_ids. Members removed from a group move
 * into a matching set of delete_* lists. saveMember and deleteMember rewrite these lists and then
 * persist through saveGroup, the upsert keyed on group_id. updateGroupList saves a server batch
 * and then calls clearInvalidData to remove local groups and histories that the batch no longer
 * contains.
 */
package com.renvenix.golo3.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.business.im.friends.logic.FriendsEventManager;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.model.NewMemberEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.tools.DES;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import message.business.MessageParameters;

/**
 * The Long key is the SQLite row id held in the id column; lookups by group go through the
 * group_id column instead.
 */
public class GroupDao extends BaseDao<GroupEntity, Long> {

	/**
	 * Used by the raw SQL in queryGroupType and deleteGroup, while createTable and dropTable spell
	 * the same name out literally, so a rename has to change both.
	 */
	public static final String TABLENAME = "group_table";
	/**
	 * Passed as the key argument to every des.authcode call in this class, both when saveMember
	 * writes member fields and when queryMemberWithDelete reads them back.
	 */
	public static final String DES_KEY = "0102030405060708";
	/**
	 * Mode passed to des.authcode when queryMemberWithDelete turns stored member fields into a
	 * NewMemberEntity.
	 */
	public static final String DES_ENCODE = "ENCODE";
	/**
	 * Mode passed to des.authcode when saveMember turns a NewMemberEntity's fields into the values
	 * stored in the member lists.
	 */
	public static final String DES_DECODE = "DECODE";

	/**
	 * Column descriptors whose ordinal equals the column's position in createTable. readEntity
	 * uses the ordinal as the cursor index, and bindValues binds each column at ordinal + 1. Every
	 * property name equals its column name, so toContentValues can key its values by name.
	 */
	public static class Properties {
		/**
		 * The only column marked as primary key, mapped to the entity's Long id.
		 */
		public final static Property id = new Property(0, Long.class, "id",
				true, "id");
		public final static Property leader = new Property(1, String.class,
				"leader", false, "leader");
		public final static Property number = new Property(2, Integer.class,
				"number", false, "number");
		public final static Property create_time = new Property(3,
				Integer.class, "create_time", false, "create_time");
		public final static Property is_save = new Property(4, String.class,
				"is_save", false, "is_save");
		public final static Property group_name = new Property(5, String.class,
				"group_name", false, "group_name");
		public final static Property des = new Property(6, String.class, "des",
				false, "des");
		/**
		 * Member ids in member order; the index of an id here picks that member's entry out of
		 * every other member list.
		 */
		public final static Property user_ids = new Property(7, String.class,
				"user_ids", false, "user_ids");
		public final static Property user_names = new Property(8, String.class,
				"user_names", false, "user_names");
		public final static Property signatures = new Property(9, String.class,
				"signatures", false, "signatures");
		public final static Property user_thumbs = new Property(10,
				String.class, "user_thumbs", false, "user_thumbs");
		public final static Property face_paths = new Property(11,
				String.class, "face_paths", false, "face_paths");
		public final static Property car_urls = new Property(12, String.class,
				"car_urls", false, "car_urls");
		public final static Property refuse = new Property(13, String.class,
				"refuse", false, "refuse");
		public final static Property group_url = new Property(14, String.class,
				"group_url", false, "group_url");
		public final static Property group_path = new Property(15,
				String.class, "group_path", false, "group_path");
		public final static Property notify = new Property(16, String.class,
				"notify", false, "notify");
		public final static Property top = new Property(17, String.class,
				"top", false, "top");
		public final static Property update_stamp = new Property(18,
				String.class, "update_stamp", false, "update_stamp");
		public final static Property group_refuse = new Property(19,
				String.class, "group_refuse", false, "group_refuse");
		public final static Property member_car_name = new Property(20,
				String.class, "member_car_name", false, "member_car_name");
		public final static Property drive_url = new Property(21,
				String.class, "drive_url", false, "drive_url");
		/**
		 * Ids of removed members. The delete_* columns that follow are parallel lists indexed the
		 * same way, filled by deleteMember and read by queryMemberWithDelete.
		 */
		public final static Property delete_id = new Property(22,
				String.class, "delete_id", false, "delete_id");
		public final static Property delete_name = new Property(23,
				String.class, "delete_name", false, "delete_name");
		public final static Property delete_signature = new Property(24,
				String.class, "delete_signature", false, "delete_signature");
		public final static Property delete_face = new Property(25,
				String.class, "delete_face", false, "delete_face");
		public final static Property delete_carurl = new Property(26,
				String.class, "delete_carurl", false, "delete_carurl");
		public final static Property delete_carname = new Property(27,
				String.class, "delete_carname", false, "delete_carname");
		public final static Property group_id = new Property(28, String.class,
				"group_id", false, "group_id");
		public final static Property label = new Property(29, String.class,
				"label", false, "label");
		public final static Property lon = new Property(30, String.class, "lon",
				false, "lon");
		public final static Property lat = new Property(31, String.class, "lat",
				false, "lat");
		/**
		 * queryGroupType filters on this column for values 0 to 3, and getAllJoinedCarGroupList
		 * asks for type 2.
		 */
		public final static Property type = new Property(32, Integer.class,
				"type", false, "type");
		public final static Property distance = new Property(33, String.class,
				"distance", false, "distance");
		public final static Property manage = new Property(34, String.class,
				"manage", false, "manage");
		public final static Property max = new Property(35, Integer.class,
				"max", false, "max");
		public final static Property create_address = new Property(36,
				String.class, "create_address", false, "create_address");
		public final static Property roles = new Property(37, String.class,
				"roles", false, "roles");
		public final static Property sexs = new Property(38, String.class,
				"sexs", false, "sexs");
		public final static Property car_ids = new Property(39, String.class,
				"car_ids", false, "car_ids");
		public final static Property user_manage = new Property(40,
				String.class, "user_manage", false, "user_manage");
		public final static Property total = new Property(41, String.class,
				"total", false, "total");
		public final static Property address = new Property(42, String.class,
				"address", false, "address");
		public final static Property rename = new Property(43, String.class,
				"rename", false, "rename");
		public final static Property delete_roles = new Property(44,
				String.class, "delete_roles", false, "delete_roles");
		public final static Property delete_sexs = new Property(45,
				String.class, "delete_sexs", false, "delete_sexs");
		public final static Property delete_car_ids = new Property(46,
				String.class, "delete_car_ids", false, "delete_car_ids");
		public final static Property delete_user_manage = new Property(47,
				String.class, "delete_user_manage", false, "delete_user_manage");
		public final static Property delete_total = new Property(48,
				String.class, "delete_total", false, "delete_total");
		public final static Property delete_address = new Property(49,
				String.class, "delete_address", false, "delete_address");
		public final static Property delete_rename = new Property(50,
				String.class, "delete_rename", false, "delete_rename");
		public final static Property level = new Property(51, String.class,
				"level", false, "level");
		public final static Property classify = new Property(52, String.class,
				"classify", false, "classify");
		public final static Property count_car_share = new Property(53,
				Integer.class, "count_car_share", false, "count_car_share");
		/**
		 * One entry per member, separated by "@" rather than "," so that an entry can contain
		 * commas, such as the JSON that getGroupCars parses.
		 */
		public final static Property cars = new Property(54, String.class,
				"cars", false, "cars");
		public final static Property delete_cars = new Property(55,
				String.class, "delete_cars", false, "delete_cars");
	}

	public GroupDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, the statement leaves an existing table untouched and does not
		// fail.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Column order and types must match the Properties ordinals, because readEntity reads by
		// ordinal and bindValues binds by ordinal + 1. Booleans live in TEXT columns as "1" or
		// "0".
		db.execSQL("CREATE TABLE " + constraint + "group_table" + "("
				+ Properties.id.columnName + " INTEGER PRIMARY KEY ,"
				+ Properties.leader.columnName + " TEXT,"
				+ Properties.number.columnName + " INTEGER,"
				+ Properties.create_time.columnName + " INTEGER,"
				+ Properties.is_save.columnName + " TEXT,"
				+ Properties.group_name.columnName + " TEXT,"
				+ Properties.des.columnName + " TEXT,"
				+ Properties.user_ids.columnName + " TEXT,"
				+ Properties.user_names.columnName + " TEXT,"
				+ Properties.signatures.columnName + " TEXT,"
				+ Properties.user_thumbs.columnName + " TEXT,"
				+ Properties.face_paths.columnName + " TEXT,"
				+ Properties.car_urls.columnName + " TEXT,"
				+ Properties.refuse.columnName + " TEXT,"
				+ Properties.group_url.columnName + " TEXT,"
				+ Properties.group_path.columnName + " TEXT,"
				+ Properties.notify.columnName + " TEXT,"
				+ Properties.top.columnName + " TEXT,"
				+ Properties.update_stamp.columnName + " TEXT,"
				+ Properties.group_refuse.columnName + " TEXT,"
				+ Properties.member_car_name.columnName + " TEXT,"
				+ Properties.drive_url.columnName + " TEXT,"
				+ Properties.delete_id.columnName + " TEXT,"
				+ Properties.delete_name.columnName + " TEXT,"
				+ Properties.delete_signature.columnName + " TEXT,"
				+ Properties.delete_face.columnName + " TEXT,"
				+ Properties.delete_carurl.columnName + " TEXT,"
				+ Properties.delete_carname.columnName + " TEXT,"
				+ Properties.group_id.columnName + " TEXT,"
				+ Properties.label.columnName + " TEXT,"
				+ Properties.lon.columnName + " TEXT,"
				+ Properties.lat.columnName + " TEXT,"
				+ Properties.type.columnName + " INTEGER,"
				+ Properties.distance.columnName + " TEXT,"
				+ Properties.manage.columnName + " TEXT,"
				+ Properties.max.columnName + " INTEGER,"
				+ Properties.create_address.columnName + " TEXT,"
				+ Properties.roles.columnName + " TEXT,"
				+ Properties.sexs.columnName + " TEXT,"
				+ Properties.car_ids.columnName + " TEXT,"
				+ Properties.user_manage.columnName + " TEXT,"
				+ Properties.total.columnName + " TEXT,"
				+ Properties.address.columnName + " TEXT,"
				+ Properties.rename.columnName + " TEXT,"
				+ Properties.delete_roles.columnName + " TEXT,"
				+ Properties.delete_sexs.columnName + " TEXT,"
				+ Properties.delete_car_ids.columnName + " TEXT,"
				+ Properties.delete_user_manage.columnName + " TEXT,"
				+ Properties.delete_total.columnName + " TEXT,"
				+ Properties.delete_address.columnName + " TEXT,"
				+ Properties.delete_rename.columnName + " TEXT,"
				+ Properties.level.columnName + " TEXT,"
				+ Properties.classify.columnName + " TEXT,"
				+ Properties.count_car_share.columnName + " INTEGER,"
				+ Properties.cars.columnName + " TEXT,"
				+ Properties.delete_cars.columnName + " TEXT );");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a missing table makes execSQL throw an SQLException.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "group_table";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, GroupEntity entity) {
		// The statement is reused across entities and many positions below are bound only when a
		// value is present. Clearing first makes each skipped position NULL instead of the value
		// left from the previous entity.
		stmt.clearBindings();
		Long id = entity.getId();
		// A null id leaves position 1 NULL, so SQLite assigns a new row id to the INTEGER PRIMARY
		// KEY on insert.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// Text columns use this pattern throughout: a value that StringUtils.isEmpty reports as
		// empty is not bound and stays NULL.
		if (!StringUtils.isEmpty(entity.getLeader())) 
			stmt.bindString(2, entity.getLeader());
		// Number, create_time and count_car_share are bound as text. SQLite's INTEGER affinity
		// stores numeric text such as "12" as the integer 12.
		stmt.bindString(3, String.valueOf(entity.getNumber()));
		stmt.bindString(4, String.valueOf(entity.getCreate_time()));
		// is_save, notify and top are always bound as "1" or "0". This is why readEntity can call
		// equals on them without a null check.
		stmt.bindString(5, entity.getIs_save() ? "1" : "0");
		if (!StringUtils.isEmpty(entity.getGroup_name())) 
			stmt.bindString(6, entity.getGroup_name());
		if (!StringUtils.isEmpty(entity.getDes())) 
			stmt.bindString(7, entity.getDes());
		if (!StringUtils.isEmpty(entity.getUser_ids())) 
			stmt.bindString(8, entity.getUser_ids());
		if (!StringUtils.isEmpty(entity.getUser_names())) 
			stmt.bindString(9, entity.getUser_names());
		if (!StringUtils.isEmpty(entity.getSignatures())) 
			stmt.bindString(10, entity.getSignatures());
		if (!StringUtils.isEmpty(entity.getUser_thumbs())) 
			stmt.bindString(11, entity.getUser_thumbs());
		if (!StringUtils.isEmpty(entity.getFace_paths())) 
			stmt.bindString(12, entity.getFace_paths());
		if (!StringUtils.isEmpty(entity.getCar_urls())) 
			stmt.bindString(13, entity.getCar_urls());
		// Bound without the emptiness check, so refuse is written even when empty. Android's
		// bindString rejects null, so the entity's refuse must be non-null when it is saved.
		stmt.bindString(14, entity.getRefuse());
		if (!StringUtils.isEmpty(entity.getGroup_url())) 
			stmt.bindString(15, entity.getGroup_url());
		if (!StringUtils.isEmpty(entity.getGroup_path())) 
			stmt.bindString(16, entity.getGroup_path());
		stmt.bindString(17, entity.getNotify() ? "1" : "0");
		stmt.bindString(18, (entity.getTop() ? "1" : "0"));
		if (!StringUtils.isEmpty(entity.getUpdate_stamp())) 
			stmt.bindString(19, entity.getUpdate_stamp());
		if (!StringUtils.isEmpty(entity.getGroup_refuse())) 
			stmt.bindString(20, entity.getGroup_refuse());
		if (!StringUtils.isEmpty(entity.getMember_car_name())) 
			stmt.bindString(21, entity.getMember_car_name());
		if (!StringUtils.isEmpty(entity.getDrive_url())) 
			stmt.bindString(22, entity.getDrive_url());
		if (!StringUtils.isEmpty(entity.getDelete_id())) 
			stmt.bindString(23, entity.getDelete_id());
		if (!StringUtils.isEmpty(entity.getDelete_name())) 
			stmt.bindString(24, entity.getDelete_name());
		if (!StringUtils.isEmpty(entity.getDelete_signature())) 
			stmt.bindString(25, entity.getDelete_signature());
		if (!StringUtils.isEmpty(entity.getDelete_face())) 
			stmt.bindString(26, entity.getDelete_face());
		if (!StringUtils.isEmpty(entity.getDelete_carurl())) 
			stmt.bindString(27, entity.getDelete_carurl());
		if (!StringUtils.isEmpty(entity.getDelete_carname())) 
			stmt.bindString(28, entity.getDelete_carname());
		if (!StringUtils.isEmpty(entity.getGroup_id())) 
			stmt.bindString(29, entity.getGroup_id());
		// Joins the label array with commas, for example {"a","b","c"} becomes "a,b,c". A null or
		// zero-length array leaves the column NULL, and readEntity hands the joined text back to
		// setLabel.
		if(entity.getLabel()!=null&&entity.getLabel().length>0){
			String[] s = entity.getLabel();
			StringBuilder str = new StringBuilder();
			for(int i=0;i<s.length;i++){
				if(i!=s.length-1){
					str.append(s[i]).append(",");
				}else{
					str.append(s[i]);
				}
			}
			stmt.bindString(30, str.toString());
		}
		if (!StringUtils.isEmpty(entity.getLon())) 
			stmt.bindString(31, entity.getLon());
		if (!StringUtils.isEmpty(entity.getLat())) 
			stmt.bindString(32, entity.getLat());
		// type and max are read from the entity as numbers and bound as longs, so they are never
		// NULL in the row.
		stmt.bindLong(33, entity.getType());
		if (!StringUtils.isEmpty(entity.getDistance())) 
			stmt.bindString(34, entity.getDistance());
		if (!StringUtils.isEmpty(entity.getManage())) 
			stmt.bindString(35, entity.getManage());
		stmt.bindLong(36, entity.getMax());
		if (!StringUtils.isEmpty(entity.getCreate_address())) 
			stmt.bindString(37, entity.getCreate_address());
		if (!StringUtils.isEmpty(entity.getRoles())) 
			stmt.bindString(38, entity.getRoles());
		if (!StringUtils.isEmpty(entity.getSexs())) 
			stmt.bindString(39, entity.getSexs());
		if (!StringUtils.isEmpty(entity.getCar_ids())) 
			stmt.bindString(40, entity.getCar_ids());
		if (!StringUtils.isEmpty(entity.getUser_manage())) 
			stmt.bindString(41, entity.getUser_manage());
		if (!StringUtils.isEmpty(entity.getTotal())) 
			stmt.bindString(42, entity.getTotal());
		if (!StringUtils.isEmpty(entity.getAddress())) 
			stmt.bindString(43, entity.getAddress());
		if (!StringUtils.isEmpty(entity.getRename())) 
			stmt.bindString(44, entity.getRename());
		if (!StringUtils.isEmpty(entity.getDelete_roles())) 
			stmt.bindString(45, entity.getDelete_roles());
		if (!StringUtils.isEmpty(entity.getDelete_sexs())) 
			stmt.bindString(46, entity.getDelete_sexs());
		if (!StringUtils.isEmpty(entity.getDelete_car_ids())) 
			stmt.bindString(47, entity.getDelete_car_ids());
		if (!StringUtils.isEmpty(entity.getDelete_user_manage())) 
			stmt.bindString(48, entity.getDelete_user_manage());
		if (!StringUtils.isEmpty(entity.getDelete_total())) 
			stmt.bindString(49, entity.getDelete_total());
		if (!StringUtils.isEmpty(entity.getDelete_address())) 
			stmt.bindString(50, entity.getDelete_address());
		if (!StringUtils.isEmpty(entity.getDelete_rename())) 
			stmt.bindString(51, entity.getDelete_rename());
		if (!StringUtils.isEmpty(entity.getLevel())) 
			stmt.bindString(52, entity.getLevel());
		if (!StringUtils.isEmpty(entity.getClassify())) 
			stmt.bindString(53, entity.getClassify());
		stmt.bindString(54, String.valueOf(entity.getCount_car_share()));
		if (!StringUtils.isEmpty(entity.getCars())) 
			stmt.bindString(55, entity.getCars());
		if (!StringUtils.isEmpty(entity.getDelete_cars())) 
			stmt.bindString(56, entity.getDelete_cars());
	}

	/**
	 * Reads each column at its Properties ordinal and ignores offset, so this only fits cursors
	 * whose columns start at index 0 in table order, as with select *. The constructor already
	 * receives group_id and type, and both are set again below.
	 */
	@Override
	protected GroupEntity readEntity(Cursor cursor, int offset) {
		GroupEntity entity = new GroupEntity(cursor.getString(Properties.group_id.ordinal),
				cursor.getInt(Properties.type.ordinal));
		entity.setId(cursor.getLong(Properties.id.ordinal));
		entity.setLeader(cursor.getString(Properties.leader.ordinal));
		entity.setNumber(cursor.getInt(Properties.number.ordinal));
		// create_time is read as an int and widened to long through its decimal text, so a stored
		// value outside int range would not survive the read.
		entity.setCreate_time(Long.parseLong(String.valueOf((cursor
				.getInt(Properties.create_time.ordinal)))));
		// Safe to call equals only because bindValues always writes is_save; a NULL here would
		// throw a NullPointerException.
		entity.setIs_save((cursor.getString(Properties.is_save.ordinal))
				.equals("1"));
		entity.setGroup_name(cursor.getString(Properties.group_name.ordinal));
		entity.setDes(cursor.getString(Properties.des.ordinal));
		entity.setUser_ids(cursor.getString(Properties.user_ids.ordinal));
		entity.setUser_names(cursor.getString(Properties.user_names.ordinal));
		entity.setSignatures(cursor.getString(Properties.signatures.ordinal));
		entity.setUser_thumbs(cursor.getString(Properties.user_thumbs.ordinal));
		entity.setFace_paths(cursor.getString(Properties.face_paths.ordinal));
		entity.setCar_urls(cursor.getString(Properties.car_urls.ordinal));
		entity.setRefuse(cursor.getString(Properties.refuse.ordinal));
		entity.setGroup_url(cursor.getString(Properties.group_url.ordinal));
		entity.setGroup_path(cursor.getString(Properties.group_path.ordinal));
		entity.setNotify((cursor.getString(Properties.notify.ordinal))
				.equals("1"));
		entity.setTop((cursor.getString(Properties.top.ordinal)).equals("1"));
		entity.setUpdate_stamp(cursor.getString(Properties.update_stamp.ordinal));
		entity.setGroup_refuse(cursor
				.getString(Properties.group_refuse.ordinal));
		entity.setMember_car_name(cursor
				.getString(Properties.member_car_name.ordinal));
		entity.setDrive_url(cursor.getString(Properties.drive_url.ordinal));
		entity.setDelete_id(cursor.getString(Properties.delete_id.ordinal));
		entity.setDelete_name(cursor.getString(Properties.delete_name.ordinal));
		entity.setDelete_signature(cursor
				.getString(Properties.delete_signature.ordinal));
		entity.setDelete_face(cursor.getString(Properties.delete_face.ordinal));
		entity.setDelete_carurl(cursor
				.getString(Properties.delete_carurl.ordinal));
		entity.setDelete_carname(cursor
				.getString(Properties.delete_carname.ordinal));
		entity.setGroup_id(cursor.getString(Properties.group_id.ordinal));
		// The column holds the comma-joined label text produced by bindValues or toContentValues.
		entity.setLabel(cursor.getString(Properties.label.ordinal));
		entity.setLon(cursor.getString(Properties.lon.ordinal));
		entity.setLat(cursor.getString(Properties.lat.ordinal));
		entity.setType(cursor.getInt(Properties.type.ordinal));
		entity.setDistance(cursor.getString(Properties.distance.ordinal));
		entity.setManage(cursor.getString(Properties.manage.ordinal));
		entity.setMax(cursor.getInt(Properties.max.ordinal));
		entity.setCreate_address(cursor
				.getString(Properties.create_address.ordinal));
		entity.setRoles(cursor.getString(Properties.roles.ordinal));
		entity.setSexs(cursor.getString(Properties.sexs.ordinal));
		entity.setCar_ids(cursor.getString(Properties.car_ids.ordinal));
		entity.setUser_manage(cursor.getString(Properties.user_manage.ordinal));
		entity.setTotal(cursor.getString(Properties.total.ordinal));
		entity.setAddress(cursor.getString(Properties.address.ordinal));
		entity.setRename(cursor.getString(Properties.rename.ordinal));
		entity.setDelete_roles(cursor
				.getString(Properties.delete_roles.ordinal));
		entity.setDelete_sexs(cursor.getString(Properties.delete_sexs.ordinal));
		entity.setDelete_car_ids(cursor.getString(Properties.delete_car_ids.ordinal));
		entity.setDelete_user_manage(cursor.getString(Properties.delete_user_manage.ordinal));
		entity.setDelete_total(cursor.getString(Properties.delete_total.ordinal));
		entity.setDelete_address(cursor.getString(Properties.delete_address.ordinal));
		entity.setDelete_rename(cursor.getString(Properties.delete_rename.ordinal));
		entity.setLevel(cursor.getString(Properties.level.ordinal));
		entity.setClassify(cursor.getString(Properties.classify.ordinal));
		entity.setCount_car_share(cursor.getInt(Properties.count_car_share.ordinal));
		entity.setCars(cursor.getString(Properties.cars.ordinal));
		entity.setDelete_cars(cursor
				.getString(Properties.delete_cars.ordinal));
		
		return entity;
	}

	/**
	 * Refreshes only the id from the cursor; every other field of the entity keeps its current
	 * value.
	 */
	@Override
	protected void readEntity(Cursor cursor, GroupEntity entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset
				+ 0));
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		// Returns a null key for a row whose id column is NULL.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/**
	 * Called by greenDAO after insert. It copies the new row id into the entity, and saveGroup
	 * relies on that id when it later updates the row.
	 */
	@Override
	protected Long updateKeyAfterInsert(GroupEntity entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(GroupEntity entity) {
		// Null-tolerant: a null entity yields a null key instead of throwing.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * Upserts by group_id rather than by row id. Example: three rows with group_id "g1" exist, so
	 * rows two and three are deleted, then row one is updated with member's data under row one's
	 * id. With no matching row, member is inserted. A null member or group_id returns without
	 * writing or caching anything.
	 */
	public void saveGroup(GroupEntity member) {

		if (member == null) {
			return;
		}
		String group_id = member.getGroup_id();
		if (group_id == null) {
			return;
		}

		// Pre-treatment
		List<GroupEntity> inDB = null;
		// Gets every row for this group_id, so duplicates left by earlier writes can be collapsed
		// to one.
		QueryBuilder<GroupEntity> qb = queryBuilder();
		qb.where(Properties.group_id.eq(group_id));
		inDB = qb.list();
		if (inDB != null) {
			int size = inDB.size();
			// Keeps the first row the query returns and deletes the rest, so at most one row per
			// group_id survives this call.
			if (size > 1) {
				for (int i = 1; i < inDB.size(); i++) {
					this.delete(inDB.get(i));
				}
			}
		}

		// Reuse judgment
		GroupEntity isExist = inDB.size() > 0 ? inDB.get(0) : null;
		if (isExist != null) {
			// Overwrites member's own id with the surviving row's id so that update targets that
			// row; any id member arrived with is discarded.
			member.setId(inDB.get(0).getId());
			this.update(member);			
		} else {
			this.insert(member);
		}
		// Runs after both insert and update, so the cache always holds the object just written,
		// keyed by group_id.
		MessageContent.groupList.put(group_id, member);
	}

	/**
	 * Saves each group one at a time and then prunes groups of this type that the batch lacks. A
	 * null or empty list skips both steps, so an empty batch never deletes anything locally.
	 */
	public void updateGroupList(List<GroupEntity> us, Integer type) {
		if (us != null && !us.isEmpty()) {
			for (int i = 0; i < us.size(); i++) {
				saveGroup(us.get(i));
			}
			clearInvalidData(us, type);
		}
	}
	
	/**
	 * 保存数据
	 *
	 * @param us
	 */
	public void updateGroupList(List<GroupEntity> us) {
		// Passes -1, so clearInvalidData compares against groups of every type and also clears
		// group chat histories with no matching group.
		if (us != null && !us.isEmpty()) {
			for (int i = 0; i < us.size(); i++) {
				saveGroup(us.get(i));
			}
			clearInvalidData(us, -1);
		}
	}

	/**
	 *
	 * 按类型查询群列表
	 *
	 * @param type 小于0时查询全部, 0~3 按类型查询, 其他值返回null
	 */
	public List<GroupEntity> queryByType(Integer type) {
		// Delegates unchanged, so the null return for types above 3 applies here too.
		return queryGroupType(type);
	}

	/**
	 * Negative type returns every row, 0 to 3 returns the rows of that type, and any other value
	 * returns null. type is unboxed, so a null Integer throws. Example: type 2 runs "select * from
	 * group_table where type='2'". Rows are built by the GroupEntity(Cursor) constructor, not by
	 * readEntity.
	 */
	public List<GroupEntity> queryGroupType(Integer type) {
		List<GroupEntity> result = new ArrayList<GroupEntity>();
		Cursor cursor = null;
		if (0 > type) {
			cursor = this.query(
					String.format("select * from %s", TABLENAME), null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						result.add(new GroupEntity(cursor));
					}
				} finally {
					// Closing in finally releases the cursor even when building a GroupEntity
					// throws.
					cursor.close();
				}
			}
			return result;
		} else if (0 == type || 1 == type || 2 == type || 3 == type) {
			// type is an Integer checked to be 0 to 3, so only a single digit is placed into the
			// quoted condition.
			cursor = this.query(String.format(
					"select * from %s where %s='%s'", TABLENAME,
					Properties.type.columnName, type), null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						result.add(new GroupEntity(cursor));
					}
				} finally {
					cursor.close();
				}
			}
			return result;
		}
		// Reached only for type values greater than 3.
		return null;
	}
	

	/**
	 *
	 * 查询群信息
	 * 
	 * @param group_id 群ID
	 */

	public GroupEntity queryGroup(String group_id) {
		// A null id returns null without querying.
		if (group_id == null) {
			return null;
		}
		try {
			QueryBuilder<GroupEntity> qb = queryBuilder();
			qb.where(Properties.group_id.eq(group_id));
			// Each list() call runs the query again, so this queries twice and returns the first
			// row. Any exception is printed and turns into a null result, the same as for a
			// missing group.
			return qb.list().size() > 0 ? qb.list().get(0) : null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 删除群
	 *
	 * @param group_id
	 */
	public int deleteGroup(String group_id) {
		// Removes the group from the cache and fires FriendsEventManager event 4405 with the group
		// id before the row is deleted. The return value is the number of rows deleted, and 0 for
		// a null id.
		if (group_id == null) {
			return 0;
		}
		String whereCase = Properties.group_id.columnName + "=?";
		MessageContent.groupList.remove(group_id);
		Singlton.getInstance(FriendsEventManager.class).fireEvent(
				4405,
				new Object[] { group_id });
		return delete(TABLENAME, whereCase, new String[] { group_id });
	}



	/**
	 * 查询群成员信息
	 *
	 * @param group
	 * @param user_id
	 */
	public NewMemberEntity queryMemberWithDelete(String group,
			String user_id) {
		// Looks the user up among current members first and, if absent, among removed members.
		// Example: user_ids "10,20,30" and user_id "20" give index 1, so the member takes entry 1
		// of every list. Returns null when the group, the id list or the user is missing. Selected
		// fields go through des.authcode with DES_ENCODE.
		GroupEntity group_info = queryGroup(group);
		DES des = new DES();
		NewMemberEntity newMemberEntity = null;
		if (group_info == null) {
			return newMemberEntity;
		}
		String ids = group_info.getUser_ids();
		if (ids == null) {
			return newMemberEntity;
		}
		String[] all_user_id = ids.split(",");
		int tempIndex = -1;
		for (int k = 0; k < all_user_id.length; k++) {
			// user_id is dereferenced here, so it must be non-null once the group and its id list
			// exist.
			if (user_id.equals(all_user_id[k])) {
				tempIndex = k;
				break;
			}
		}
		// Current member: every list read below without a null check must be non-null and hold at
		// least tempIndex + 1 entries, or split or indexing throws.
		if (tempIndex >= 0) {
			newMemberEntity = new NewMemberEntity(user_id, group);
			String[] names = group_info.getUser_names().split(",");
			String[] signatures = group_info.getSignatures().split(",");
			String[] user_thumbs = group_info.getUser_thumbs().split(",");
			String[] car_urls = group_info.getCar_urls().split(",");
			String[] refuse = group_info.getRefuse().split(",");
			String[] member_car_name = group_info.getMember_car_name().split(
					",");
			// roles, sexs and car_ids are the only current lists checked for null; when absent,
			// the matching field is left unset.
			if (group_info.getRoles() != null) {
				newMemberEntity.setRole(group_info.getRoles().split(",")[tempIndex]);
			}
			if (group_info.getSexs() != null) {
				// Sex is stored as "1" or "0"; only "1" maps to true.
				newMemberEntity.setSex("1".equals(group_info.getSexs().split(",")[tempIndex]));
			}
			if (group_info.getCar_ids() != null) {
				newMemberEntity.setCar_id(group_info.getCar_ids().split(",")[tempIndex]);
			}
			String user_manage = group_info.getUser_manage().split(",")[tempIndex];
			String total = group_info.getTotal().split(",")[tempIndex];
			String address = group_info.getAddress().split(",")[tempIndex];
			String rename = group_info.getRename().split(",")[tempIndex];
			// cars uses "@" as separator, unlike the comma-separated lists around it.
			String array_cars = group_info.getCars().split("@")[tempIndex];
			newMemberEntity.setName(des.authcode(names[tempIndex],
					GroupDao.DES_ENCODE, GroupDao.DES_KEY));
			newMemberEntity.setSignature(des.authcode(signatures[tempIndex],
					GroupDao.DES_ENCODE, GroupDao.DES_KEY));
			newMemberEntity.setFace(des.authcode(user_thumbs[tempIndex],
					GroupDao.DES_ENCODE, GroupDao.DES_KEY));
			newMemberEntity.setCar_url(des.authcode(car_urls[tempIndex],
					GroupDao.DES_ENCODE, GroupDao.DES_KEY));
			newMemberEntity.setRefuse(refuse[tempIndex]);
			newMemberEntity.setCar_name(member_car_name[tempIndex]);
			newMemberEntity.setUser_manage(user_manage);
			newMemberEntity.setTotal(total);
			newMemberEntity.setAddress(des.authcode(address,
					GroupDao.DES_ENCODE, GroupDao.DES_KEY));
			newMemberEntity.setRename(des.authcode(rename,
					GroupDao.DES_ENCODE, GroupDao.DES_KEY));
			newMemberEntity.setCar(array_cars);
		} else {
			// Not a current member: searches the delete_* lists, whose indexes follow delete_id
			// the same way the current lists follow user_ids.
			String ids2 = group_info.getDelete_id();
			if (ids2 == null) {
				return newMemberEntity;
			}
			String[] all_user_id2 = ids2.split(",");
			int tempIndex2 = -1;
			for (int k = 0; k < all_user_id2.length; k++) {
				if (user_id.equals(all_user_id2[k])) {
					tempIndex2 = k;
					break;
				}
			}
			String[] names = null;
			String[] signatures = null;
			String[] user_thumbs = null;
			String[] car_urls = null;
			String[] member_car_name = null;
			String[] roles = null;
			String[] sexs = null;
			String[] car_id = null;
			String[] user_manage = null;
			String[] total = null;
			String[] address = null;
			String[] rename = null;
			String[] array_cars = null;
			if (tempIndex2 >= 0) {
				newMemberEntity = new NewMemberEntity(user_id, group);
				names = group_info.getDelete_name().split(",");
				signatures = group_info.getDelete_signature().split(",");
				user_thumbs = group_info.getDelete_face().split(",");
				car_urls = group_info.getDelete_carurl().split(",");
				member_car_name = group_info.getDelete_carname().split(",");
				roles = group_info.getDelete_roles().split(",");
				sexs = group_info.getDelete_sexs().split(",");
				car_id = group_info.getDelete_car_ids().split(",");
				user_manage = group_info.getDelete_user_manage().split(",");
				total = group_info.getDelete_total().split(",");
				address = group_info.getDelete_address().split(",");
				rename = group_info.getDelete_rename().split(",");
				array_cars = group_info.getDelete_cars().split("@");
				newMemberEntity.setName(des.authcode(names[tempIndex2],
						GroupDao.DES_ENCODE, GroupDao.DES_KEY));
				newMemberEntity.setSignature(des.authcode(signatures[tempIndex2],
						GroupDao.DES_ENCODE, GroupDao.DES_KEY));
				newMemberEntity.setFace(des.authcode(user_thumbs[tempIndex2],
						GroupDao.DES_ENCODE, GroupDao.DES_KEY));
				newMemberEntity.setCar_url(des.authcode(car_urls[tempIndex2],
						GroupDao.DES_ENCODE, GroupDao.DES_KEY));
				newMemberEntity.setCar_name(member_car_name[tempIndex2]);
				// No refuse list is kept for removed members, so a removed member always gets
				// refuse "0".
				newMemberEntity.setRefuse("0");
				newMemberEntity.setRole(roles[tempIndex2]);
				newMemberEntity.setSex("1".equals(sexs[tempIndex2]));
				newMemberEntity.setCar_id(car_id[tempIndex2]);
				newMemberEntity.setUser_manage(user_manage[tempIndex2]);
				newMemberEntity.setTotal(total[tempIndex2]);
				newMemberEntity.setAddress(des.authcode(address[tempIndex2],
						GroupDao.DES_ENCODE, GroupDao.DES_KEY));
				newMemberEntity.setRename(des.authcode(rename[tempIndex2],
						GroupDao.DES_ENCODE, GroupDao.DES_KEY));
				newMemberEntity.setCar(array_cars[tempIndex2]);
			} else {
				// The user is in neither list, so the result stays null.
				return newMemberEntity;
			}
		}
		return newMemberEntity;
	}

	/**
	 * Moves a current member's entries into the delete_* lists, then cuts index tempIndex out of
	 * every current list and saves. The group is read through the DaoMaster session. Nothing
	 * changes when the group, its id list or the member is missing.
	 */
	public void deleteMember(String group, String id) {
		GroupEntity group_info = DaoMaster.getInstance().getSession()
				.getGroupDao().queryGroup(group);
		if (group_info == null) {
			return;
		}
		String ids = group_info.getUser_ids();
		if (ids == null) {
			return;
		}
		String[] ids_array = ids.split(",");
		int tempIndex = -1;
		for (int k = 0; k < ids_array.length; k++) {
			// id must be non-null once the group has an id list, because equals is called on it.
			if (id.equals(ids_array[k])) {
				tempIndex = k;
				break;
			}
		}
		if (tempIndex >= 0) {
			// Position of the member in the deleted-member list, -1 if not there yet
			int deleteIndex = -1;
			String delete_ids = group_info.getDelete_id();
			
			// A null delete_id means no member has been removed yet, so deleteIndex stays -1 and
			// the append path below starts new lists.
			if (delete_ids != null) {
				String[] delete_ids_array = group_info.getDelete_id()
						.split(",");
				for (int i = 0; i < delete_ids_array.length; i++) {
					if (id.equals(delete_ids_array[i])) {
						deleteIndex = i;
						break;
					}
				}
			}

			String names = group_info.getUser_names();
			String signatures = group_info.getSignatures();
			String user_thumbs = group_info.getUser_thumbs();
			String car_urls = group_info.getCar_urls();
			String member_car_name = group_info.getMember_car_name();
			
			String user_role = group_info.getRoles();
			String user_sex = group_info.getSexs();
			String car_id = group_info.getCar_ids();
			String user_manage = group_info.getUser_manage();
			String total = group_info.getTotal();
			String address =  group_info.getAddress();
			String rename = group_info.getRename();
			String array_cars = group_info.getCars();
			
			// Unlike several delete_* columns, these current lists are split without null checks,
			// so all of them must be set for any group a member is removed from.
			String[] names_array = names.split(",");
			String[] signatures_array = signatures.split(",");
			String[] user_thumbs_array = user_thumbs.split(",");
			String[] car_urls_array = car_urls.split(",");
			String[] member_car_names_array = member_car_name.split(",");
			
			String[] roles_array = user_role.split(",");
			String[] sexs_array = user_sex.split(",");
			String[] car_ids_array = car_id.split(",");
			String[] user_manages_array = user_manage.split(",");
			String[] totals_array = total.split(",");
			String[] addresss_array = address.split(",");
			String[] renames_array = rename.split(",");
			String[] cars_array = array_cars.split("@");
			
			// Member already recorded as removed: its slot is overwritten in place so the delete
			// lists do not gain a duplicate. Example: delete_id "5,20", removing 20 again, gives
			// deleteIndex 1 and replaces slot 1 of every delete list.
			if (deleteIndex >= 0) {
				String[] delete_ids_array = group_info.getDelete_id().split(
						",");
				String[] delete_names_array = group_info.getDelete_name().split(
						",");
				String[] delete_signatures_array;
				// A null column becomes a one-element array holding a single space, so slot 0
				// exists to be written.
				if(group_info.getDelete_signature() == null){
					delete_signatures_array = " ".split(",");
				}else{
					delete_signatures_array = group_info.getDelete_signature().split(
							",");
				}
				String[] delete_faces_array = group_info.getDelete_face().split(
						",");
				String[] delete_car_urls_array = group_info.getDelete_carurl().split(
						",");
				String[] delete_car_names_array = group_info.getDelete_carname().split(
						",");
				String[] delete_roles_array;
				if(group_info.getDelete_roles() == null){
					delete_roles_array = " ".split(",");
				}else{
					delete_roles_array = group_info.getDelete_roles().split(",");
				}
				String[] delete_sexs_array;
				if(group_info.getDelete_sexs() == null){
					delete_sexs_array = " ".split(",");
				}else{
					delete_sexs_array = group_info.getDelete_sexs().split(",");
				}
				String[] delete_car_ids_array;
				if(group_info.getDelete_car_ids() == null){
					delete_car_ids_array = " ".split(",");
				}else{
					delete_car_ids_array = group_info.getDelete_car_ids().split(",");
				}
				String[] delete_user_manages_array;
				if(group_info.getDelete_user_manage() == null){
					delete_user_manages_array = " ".split(",");
				}else{
					delete_user_manages_array = group_info.getDelete_user_manage().split(",");
				}
				String[] delete_totals_array;
				if(group_info.getDelete_total() == null){
					delete_totals_array = " ".split(",");
				}else{
					delete_totals_array = group_info.getDelete_total().split(",");
				}
				String[] delete_addresses_array;
				if(group_info.getDelete_address() == null){
					delete_addresses_array = " ".split(",");
				}else{
					delete_addresses_array = group_info.getDelete_address().split(",");
				}
				String[] delete_renames_array;
				if(group_info.getDelete_rename() == null){
					delete_renames_array = " ".split(",");
				}else{
					delete_renames_array = group_info.getDelete_rename().split(",");
				}
				String[] delete_cars_array;
				if(group_info.getDelete_cars() == null){
					delete_cars_array = " ".split("@");
				}else{
					delete_cars_array = group_info.getDelete_cars().split("@");
				}
				
				// The null checks below cover missing array entries only; split never yields null
				// entries, so normally the member's own value is copied.
				delete_ids_array[deleteIndex] = id;
				delete_names_array[deleteIndex] = names_array[tempIndex] != null ? names_array[tempIndex]
						: " ";
				delete_signatures_array[deleteIndex] = signatures_array[tempIndex] != null ? signatures_array[tempIndex]
						: " ";
				delete_faces_array[deleteIndex] = user_thumbs_array[tempIndex] != null ? user_thumbs_array[tempIndex]
						: " ";
				delete_car_urls_array[deleteIndex] = car_urls_array[tempIndex] != null ? car_urls_array[tempIndex]
						: " ";
				delete_car_names_array[deleteIndex] = member_car_names_array[tempIndex] != null ? member_car_names_array[tempIndex]
						: " ";
				delete_roles_array[deleteIndex] = roles_array[tempIndex] != null ? roles_array[tempIndex]
						: " ";
				// A missing sex defaults to "1" rather than a space.
				delete_sexs_array[deleteIndex] = sexs_array[tempIndex] != null ? sexs_array[tempIndex]
						: "1";
				delete_car_ids_array[deleteIndex] = car_ids_array[tempIndex] != null ? car_ids_array[tempIndex]
						: " ";
				delete_user_manages_array[deleteIndex] = user_manages_array[tempIndex] != null ? user_manages_array[tempIndex]
						: " ";
				delete_totals_array[deleteIndex] = totals_array[tempIndex] != null ? totals_array[tempIndex]
						: " ";
				delete_addresses_array[deleteIndex] = addresss_array[tempIndex] != null ? addresss_array[tempIndex]
						: " ";
				delete_renames_array[deleteIndex] = renames_array[tempIndex] != null ? renames_array[tempIndex]
						: " ";
				delete_cars_array[deleteIndex] = cars_array[tempIndex] != null ? cars_array[tempIndex]
						: " ";
				StringBuilder delete_ids_temp = new StringBuilder();
				StringBuilder delete_names_temp = new StringBuilder();
				StringBuilder delete_signatures_temp = new StringBuilder();
				StringBuilder delete_faces_temp = new StringBuilder();
				StringBuilder delete_car_urls_temp = new StringBuilder();
				StringBuilder delete_car_names_temp = new StringBuilder();
				
				StringBuilder delete_roles_temp = new StringBuilder();
				StringBuilder delete_sexs_temp = new StringBuilder();
				StringBuilder delete_car_ids_temp = new StringBuilder();
				StringBuilder delete_user_manages_temp = new StringBuilder();
				StringBuilder delete_totals_temp = new StringBuilder();
				StringBuilder delete_addresss_temp = new StringBuilder();
				StringBuilder delete_renames_temp = new StringBuilder();
				StringBuilder delete_cars_temp = new StringBuilder();
				
				// The rebuild walks the delete_id length, so every other delete array must have at
				// least that many entries for the join to succeed.
				String[] delete_ids_array_edit = group_info.getDelete_id().split(
						",");
				for (int k = 0; k < delete_ids_array_edit.length; k++) {
					// The last element gets no trailing separator, so the rejoined string splits
					// back into the same number of entries.
					if (k == delete_ids_array_edit.length - 1) {
						delete_ids_temp.append(delete_ids_array[k]);
						delete_names_temp.append(delete_names_array[k]);
						delete_signatures_temp.append(delete_signatures_array[k]);
						delete_faces_temp.append(delete_faces_array[k]);
						delete_car_urls_temp.append(delete_car_urls_array[k]);
						delete_car_names_temp.append(delete_car_names_array[k]);
						
						delete_roles_temp.append(delete_roles_array[k]);
						delete_sexs_temp.append(delete_sexs_array[k]);
						delete_car_ids_temp.append(delete_car_ids_array[k]);
						delete_user_manages_temp.append(delete_user_manages_array[k]);
						delete_totals_temp.append(delete_totals_array[k]);
						delete_addresss_temp.append(delete_addresses_array[k]);
						delete_renames_temp.append(delete_renames_array[k]);
						delete_cars_temp.append(delete_cars_array[k]);
					} else {
						delete_ids_temp.append(delete_ids_array[k]);
						delete_ids_temp.append(",");
						delete_names_temp.append(delete_names_array[k]);
						delete_names_temp.append(",");
						delete_signatures_temp.append(delete_signatures_array[k]);
						delete_signatures_temp.append(",");
						delete_faces_temp.append(delete_faces_array[k]);
						delete_faces_temp.append(",");
						delete_car_urls_temp.append(delete_car_urls_array[k]);
						delete_car_urls_temp.append(",");
						delete_car_names_temp.append(delete_car_names_array[k]);
						delete_car_names_temp.append(",");
						
						delete_roles_temp.append(delete_roles_array[k]);
						delete_roles_temp.append(",");
						delete_sexs_temp.append(delete_sexs_array[k]);
						delete_sexs_temp.append(",");
						delete_car_ids_temp.append(delete_car_ids_array[k]);
						delete_car_ids_temp.append(",");
						delete_user_manages_temp.append(delete_user_manages_array[k]);
						delete_user_manages_temp.append(",");
						delete_totals_temp.append(delete_totals_array[k]);
						delete_totals_temp.append(",");
						delete_addresss_temp.append(delete_addresses_array[k]);
						delete_addresss_temp.append(",");
						delete_renames_temp.append(delete_renames_array[k]);
						delete_renames_temp.append(",");
						delete_cars_temp.append(delete_cars_array[k]);
						delete_cars_temp.append("@");
					}
				}
				// Only the group object is changed here; nothing reaches the database until
				// saveGroup at the end of the method.
				group_info.setDelete_id(delete_ids_temp.toString());
				group_info.setDelete_name(delete_names_temp.toString());
				group_info.setDelete_signature(delete_signatures_temp.toString());
				group_info.setDelete_face(delete_faces_temp.toString());
				group_info.setDelete_carurl(delete_car_urls_temp.toString());
				group_info.setDelete_carname(delete_car_names_temp.toString());
				
				group_info.setDelete_roles(delete_roles_temp.toString());
				group_info.setDelete_sexs(delete_sexs_temp.toString());
				group_info.setDelete_car_ids(delete_car_ids_temp.toString());
				group_info.setDelete_user_manage(delete_user_manages_temp.toString());
				group_info.setDelete_total(delete_totals_temp.toString());
				group_info.setDelete_address(delete_addresss_temp.toString());
				group_info.setDelete_rename(delete_renames_temp.toString());
				group_info.setDelete_cars(delete_cars_temp.toString());
			} else {
				// Appending keeps the delete lists aligned: each gains one entry, with " " for
				// missing values, "0" for roles and "1" for sexs. Java concatenation turns a null
				// column into the text null, so every delete_* column is expected to be set
				// whenever delete_id is.
				if (group_info.getDelete_id() != null) {
					group_info.setDelete_id(group_info.getDelete_id() + ","
							+ (id != null ? id : " "));
					group_info.setDelete_name(group_info.getDelete_name()
							+ ","
							+ (names_array[tempIndex] != null ? names_array[tempIndex]
									: " "));
					group_info
							.setDelete_signature(group_info.getDelete_signature()
									+ ","
									+ (signatures_array[tempIndex] != null ? signatures_array[tempIndex]
											: " "));
					group_info
							.setDelete_face(group_info.getDelete_face()
									+ ","
									+ (user_thumbs_array[tempIndex] != null ? user_thumbs_array[tempIndex]
											: " "));
					group_info
							.setDelete_carurl(group_info.getDelete_carurl()
									+ ","
									+ (car_urls_array[tempIndex] != null ? car_urls_array[tempIndex]
											: " "));
					group_info.setDelete_carname(group_info.getDelete_carname()
							+ ","
							+ (member_car_names_array[tempIndex] != null ? member_car_names_array[tempIndex]
									: " "));
					group_info.setDelete_roles(group_info.getDelete_roles()
							+ ","
							+ (roles_array[tempIndex] != null ? roles_array[tempIndex]
									: "0"));
					group_info.setDelete_sexs(group_info.getDelete_sexs()
							+ ","
							+ (sexs_array[tempIndex] != null ? sexs_array[tempIndex]
									: "1"));
					group_info.setDelete_car_ids(group_info.getDelete_car_ids()
							+ ","
							+ (car_ids_array[tempIndex] != null ? car_ids_array[tempIndex]
									: " "));
					group_info.setDelete_user_manage(group_info.getDelete_user_manage()
							+ ","
							+ (user_manages_array[tempIndex] != null ? user_manages_array[tempIndex]
									: " "));
					group_info.setDelete_total(group_info.getDelete_total()
							+ ","
							+ (totals_array[tempIndex] != null ? totals_array[tempIndex]
									: " "));
					group_info.setDelete_address(group_info.getDelete_address()
							+ ","
							+ (addresss_array[tempIndex] != null ? addresss_array[tempIndex]
									: " "));
					group_info.setDelete_rename(group_info.getDelete_rename()
							+ ","
							+ (renames_array[tempIndex] != null ? renames_array[tempIndex]
									: " "));
					group_info.setDelete_cars(group_info.getDelete_cars()
							+ "@"
							+ (cars_array[tempIndex] != null ? cars_array[tempIndex]
									: " "));
				} else {
					// First removal for this group: each delete list starts with this member's
					// values alone.
					group_info.setDelete_id(id != null ? id : " ");
					group_info
							.setDelete_name(names_array[tempIndex] != null ? names_array[tempIndex]
									: " ");
					group_info
							.setDelete_signature(signatures_array[tempIndex] != null ? signatures_array[tempIndex]
									: " ");
					group_info
							.setDelete_face(user_thumbs_array[tempIndex] != null ? user_thumbs_array[tempIndex]
									: " ");
					group_info
							.setDelete_carurl(car_urls_array[tempIndex] != null ? car_urls_array[tempIndex]
									: " ");
					group_info
							.setDelete_carname(member_car_names_array[tempIndex] != null ? member_car_names_array[tempIndex]
									: " ");
					group_info
							.setDelete_roles(roles_array[tempIndex] != null ? roles_array[tempIndex]
									: "0");
					group_info
							.setDelete_sexs(sexs_array[tempIndex] != null ? sexs_array[tempIndex]
									: "1");
					group_info
							.setDelete_car_ids(car_ids_array[tempIndex] != null ? car_ids_array[tempIndex]
									: " ");
					group_info
							.setDelete_user_manage(user_manages_array[tempIndex] != null ? user_manages_array[tempIndex]
									: " ");
					group_info
							.setDelete_total(totals_array[tempIndex] != null ? totals_array[tempIndex]
									: " ");
					group_info
							.setDelete_address(addresss_array[tempIndex] != null ? addresss_array[tempIndex]
									: " ");
					group_info
							.setDelete_rename(renames_array[tempIndex] != null ? renames_array[tempIndex]
									: " ");
					group_info
							.setDelete_cars(cars_array[tempIndex] != null ? cars_array[tempIndex]
									: " ");
				}
			}
			
			// tempIndex is an int, so List.remove(int) drops the element at that position rather
			// than searching for an equal object.
			List<String> tem = new ArrayList<String>(Arrays.asList(ids_array));
			tem.remove(tempIndex);
			ids_array = (String[]) tem.toArray(new String[tem.size()]);
			
			// The current lists are split again from the group's getters, which still hold the
			// pre-removal values, so the same tempIndex applies to each.
			List<String> tem_names = new ArrayList<String>(Arrays.asList(group_info.getUser_names().split(",")));
			tem_names.remove(tempIndex);
			names_array = (String[]) tem_names.toArray(new String[tem_names.size()]);
			
			List<String> tem_signature = new ArrayList<String>(Arrays.asList(group_info.getSignatures().split(",")));
			tem_signature.remove(tempIndex);
			signatures_array = (String[]) tem_signature.toArray(new String[tem_signature.size()]);
			
			List<String> tem_user_thumbs = new ArrayList<String>(Arrays.asList(group_info.getUser_thumbs().split(",")));
			tem_user_thumbs.remove(tempIndex);
			user_thumbs_array = (String[]) tem_user_thumbs.toArray(new String[tem_user_thumbs.size()]);
		
			List<String> tem_car_urls = new ArrayList<String>(Arrays.asList(group_info.getCar_urls().split(",")));
			tem_car_urls.remove(tempIndex);
			car_urls_array = (String[]) tem_car_urls.toArray(new String[tem_car_urls.size()]);
		
			// refuse has no delete counterpart but still loses the member's entry so it stays
			// aligned with user_ids.
			List<String> tem_refuse = new ArrayList<String>(Arrays.asList(group_info.getRefuse().split(",")));
			tem_refuse.remove(tempIndex);
			String[] refuse_array = (String[]) tem_refuse.toArray(new String[tem_refuse.size()]);
		
			List<String> tem_member_car_name = new ArrayList<String>(Arrays.asList(group_info.getMember_car_name().split(",")));
			tem_member_car_name.remove(tempIndex);
			member_car_names_array = (String[]) tem_member_car_name.toArray(new String[tem_member_car_name.size()]);
			
			List<String> tem_role_array = new ArrayList<String>(Arrays.asList(group_info.getRoles().split(",")));
			tem_role_array.remove(tempIndex);
			roles_array = (String[]) tem_role_array.toArray(new String[tem_role_array.size()]);
		
			List<String> tem_sex_array = new ArrayList<String>(Arrays.asList(group_info.getSexs().split(",")));
			tem_sex_array.remove(tempIndex);
			sexs_array = (String[]) tem_sex_array.toArray(new String[tem_sex_array.size()]);
		
			List<String> tem_car_id_array = new ArrayList<String>(Arrays.asList(group_info.getCar_ids().split(",")));
			tem_car_id_array.remove(tempIndex);
			car_ids_array = (String[]) tem_car_id_array.toArray(new String[tem_car_id_array.size()]);
		
			List<String> tem_user_manage_array = new ArrayList<String>(Arrays.asList(group_info.getUser_manage().split(",")));
			tem_user_manage_array.remove(tempIndex);
			user_manages_array = (String[]) tem_user_manage_array.toArray(new String[tem_user_manage_array.size()]);
		
			List<String> tem_total_array = new ArrayList<String>(Arrays.asList(group_info.getTotal().split(",")));
			tem_total_array.remove(tempIndex);
			totals_array = (String[]) tem_total_array.toArray(new String[tem_total_array.size()]);
			
			List<String> tem_address_array = new ArrayList<String>(Arrays.asList(group_info.getAddress().split(",")));
			tem_address_array.remove(tempIndex);
			addresss_array = (String[]) tem_address_array.toArray(new String[tem_address_array.size()]);
			
			List<String> tem_rename_array = new ArrayList<String>(Arrays.asList(group_info.getRename().split(",")));
			tem_rename_array.remove(tempIndex);
			renames_array = (String[]) tem_rename_array.toArray(new String[tem_rename_array.size()]);
			
			List<String> tem_cars_array = new ArrayList<String>(Arrays.asList(group_info.getCars().split("@")));
			tem_cars_array.remove(tempIndex);
			cars_array = (String[]) tem_cars_array.toArray(new String[tem_cars_array.size()]);
			
			StringBuilder ids_temp = new StringBuilder();
			StringBuilder names_temp = new StringBuilder();
			StringBuilder signatures_temp = new StringBuilder();
			StringBuilder user_thumbs_temp = new StringBuilder();
			StringBuilder car_urls_temp = new StringBuilder();
			StringBuilder refuse_temp = new StringBuilder();
			StringBuilder member_car_names_temp = new StringBuilder();
			
			StringBuilder role_array_temp = new StringBuilder();
			StringBuilder sex_array_temp = new StringBuilder();
			StringBuilder car_id_array_temp = new StringBuilder();
			StringBuilder user_manage_array_temp = new StringBuilder();
			StringBuilder total_array_temp = new StringBuilder();
			StringBuilder address_array_temp = new StringBuilder();
			StringBuilder rename_array_temp = new StringBuilder();
			StringBuilder cars_temp = new StringBuilder();
			
			// If the removed member was the only one, ids_array is empty, the loop does not run,
			// and every current list is saved with no entries.
			for (int i = 0; i < ids_array.length; i++) {
				if (i == ids_array.length - 1) {
					ids_temp.append(ids_array[i]);
					names_temp.append(names_array[i]);
					signatures_temp.append(signatures_array[i]);
					user_thumbs_temp.append(user_thumbs_array[i]);
					car_urls_temp.append(car_urls_array[i]);
					refuse_temp.append(refuse_array[i]);
					member_car_names_temp.append(member_car_names_array[i]);

					role_array_temp.append(roles_array[i]);
					sex_array_temp.append(sexs_array[i]);
					car_id_array_temp.append(car_ids_array[i]);
					user_manage_array_temp.append(user_manages_array[i]);
					total_array_temp.append(totals_array[i]);
					address_array_temp.append(addresss_array[i]);
					rename_array_temp.append(renames_array[i]);
					cars_temp.append(cars_array[i]);
				} else {
					ids_temp.append(ids_array[i]);
					ids_temp.append(",");
					names_temp.append(names_array[i]);
					names_temp.append(",");
					signatures_temp.append(signatures_array[i]);
					signatures_temp.append(",");
					user_thumbs_temp.append(user_thumbs_array[i]);
					user_thumbs_temp.append(",");
					car_urls_temp.append(car_urls_array[i]);
					car_urls_temp.append(",");
					refuse_temp.append(refuse_array[i]);
					refuse_temp.append(",");
					member_car_names_temp.append(member_car_names_array[i]);
					member_car_names_temp.append(",");
					
					role_array_temp.append(roles_array[i]);
					role_array_temp.append(",");
					sex_array_temp.append(sexs_array[i]);
					sex_array_temp.append(",");
					car_id_array_temp.append(car_ids_array[i]);
					car_id_array_temp.append(",");
					user_manage_array_temp.append(user_manages_array[i]);
					user_manage_array_temp.append(",");
					total_array_temp.append(totals_array[i]).append(",");
					address_array_temp.append(addresss_array[i]).append(",");
					rename_array_temp.append(renames_array[i]);
					rename_array_temp.append(",");
					cars_temp.append(cars_array[i]);
					cars_temp.append("@");
				}
			}
			// number is set to the remaining member count. Example: user_ids "10,20,30" minus 20
			// becomes "10,30" with number 2.
			group_info.setNumber(ids_array.length);
			group_info.setUser_ids(ids_temp.toString());
			group_info.setUser_names(names_temp.toString());
			group_info.setSignatures(signatures_temp.toString());
			group_info.setUser_thumbs(user_thumbs_temp.toString());
			group_info.setCar_urls(car_urls_temp.toString());
			group_info.setRefuse(refuse_temp.toString());
			group_info.setMember_car_name(member_car_names_temp.toString());
			
			group_info.setRoles(role_array_temp.toString());
			group_info.setSexs(sex_array_temp.toString());
			group_info.setCar_ids(car_id_array_temp.toString());
			group_info.setUser_manage(user_manage_array_temp.toString());
			group_info.setTotal(total_array_temp.toString());
			group_info.setAddress(address_array_temp.toString());
			group_info.setRename(rename_array_temp.toString());
			group_info.setCars(cars_temp.toString());
			// Persists the edited group by group_id and refreshes the cached copy.
			saveGroup(group_info);
		}
	}

	/**
	 * 保存群组用户
	 *
	 * @param member
	 */
	public void saveMember(NewMemberEntity member) {

		// Replaces the member's entries when the id is already in user_ids, otherwise appends them
		// at the end of each list. Selected fields go through des.authcode with DES_DECODE;
		// missing values default to " ", or "0" for refuse and role. Returns without a change when
		// member or its group is missing.
		if (member == null) {
			return;
		}
		GroupEntity group = queryGroup(member.getGroupId());

		if (group == null) {
			return;
		}

		DES des = new DES();
		// user_ids is split without a null check, so the group must already have an id list.
		String ids = group.getUser_ids();
		String[] array_ids = ids.split(",");
		int tempIndex = -1;
		for (int k = 0; k < array_ids.length; k++) {
			// member.getId() must be non-null, because equals is called on it.
			if (member.getId().equals(array_ids[k])) {
				tempIndex = k;
				break;
			}
		}
		// Existing member: every current list must be non-null and hold at least as many entries
		// as user_ids, since each is indexed by tempIndex and walked to array_ids.length.
		if (tempIndex >= 0) {
			String names = group.getUser_names();
			String signatures = group.getSignatures();
			String user_thumbs = group.getUser_thumbs();
			String car_urls = group.getCar_urls();
			String refuse = group.getRefuse();
			String member_car_name = group.getMember_car_name();
			
			String user_role = group.getRoles();
			String user_sex = group.getSexs();
			String car_id = group.getCar_ids();
			String user_manage = group.getUser_manage();
			String total = group.getTotal();
			String address =  group.getAddress();
			String rename = group.getRename();
			String cars = group.getCars();

			String[] array_names = names.split(",");
			String[] array_signatures = signatures.split(",");
			String[] array_user_thumbs = user_thumbs.split(",");
			String[] array_car_urls = car_urls.split(",");
			String[] array_refuse = refuse.split(",");
			String[] array_member_car_name = member_car_name.split(",");
			
			String[] array_role = user_role.split(",");
			String[] array_sex = user_sex.split(",");
			String[] array_car_id = car_id.split(",");
			String[] array_user_car = user_manage.split(",");
			String[] array_total = total.split(",");
			String[] array_address = address.split(",");
			String[] array_rename = rename.split(",");
			String[] array_cars = cars.split("@");

			array_names[tempIndex] = des
					.authcode(member.getName() != null ? member.getName()
							: " ", GroupDao.DES_DECODE, GroupDao.DES_KEY);
			array_signatures[tempIndex] = des.authcode(
					member.getSignature() != null ? member.getSignature() : " ",
					GroupDao.DES_DECODE, GroupDao.DES_KEY);
			array_user_thumbs[tempIndex] = des.authcode(
					member.getFace() != null ? member.getFace() : " ",
					GroupDao.DES_DECODE, GroupDao.DES_KEY);
			array_car_urls[tempIndex] = des.authcode(
					member.getCar_url() != null ? member.getCar_url() : " ",
					GroupDao.DES_DECODE, GroupDao.DES_KEY);
			array_refuse[tempIndex] = (member.getRefuse() != null ? member
					.getRefuse() : "0");
			array_member_car_name[tempIndex] = (member.getCar_name() != null ? member
					.getCar_name() : " ");
			
			array_role[tempIndex] = (member.getRole() != null ? member
					.getRole() : "0");
			// The boolean sex becomes "1" or "0", matching how queryMemberWithDelete reads it.
			array_sex[tempIndex] = (member.getSex() ? "1" : "0");
			array_car_id[tempIndex] = (member.getCar_id() != null ? member
					.getCar_id() : " ");
			array_user_car[tempIndex] = (member.getUser_manage() != null ? member
					.getUser_manage() : " ");
			array_total[tempIndex] = (member.getTotal() != null ? member
					.getTotal() : " ");
			array_address[tempIndex] = des.authcode(
					member.getAddress() != null ? member.getAddress()
							: " ", GroupDao.DES_DECODE, GroupDao.DES_KEY);
			array_rename[tempIndex] = des.authcode(
					member.getRename() != null ? member.getRename()
							: " ", GroupDao.DES_DECODE, GroupDao.DES_KEY);
			array_cars[tempIndex] = (member.getCar() != null ? member
					.getCar() : " ");
			StringBuilder ids_temp = new StringBuilder();
			StringBuilder names_temp = new StringBuilder();
			StringBuilder signatures_temp = new StringBuilder();
			StringBuilder user_thumbs_temp = new StringBuilder();
			StringBuilder car_urls_temp = new StringBuilder();
			StringBuilder refuse_temp = new StringBuilder();
			StringBuilder member_car_names_temp = new StringBuilder();
			
			StringBuilder role_array_temp = new StringBuilder();
			StringBuilder sex_array_temp = new StringBuilder();
			StringBuilder car_id_array_temp = new StringBuilder();
			StringBuilder user_manage_array_temp = new StringBuilder();
			StringBuilder total_array_temp = new StringBuilder();
			StringBuilder address_array_temp = new StringBuilder();
			StringBuilder rename_array_temp = new StringBuilder();
			StringBuilder cars_temp = new StringBuilder();
			// The builders are filled one field over from their names: ids_temp gathers names,
			// names_temp gathers signatures and signatures_temp gathers thumbs. The setters below
			// map them back to user_names, signatures and user_thumbs, and user_ids is not
			// rewritten because the id is unchanged.
			for (int i = 0; i < array_ids.length; i++) {
				if (i == array_ids.length - 1) {
					ids_temp.append(array_names[i]);
					names_temp.append(array_signatures[i]);
					signatures_temp.append(array_user_thumbs[i]);
					car_urls_temp.append(array_car_urls[i]);
					refuse_temp.append(array_refuse[i]);
					member_car_names_temp.append(array_member_car_name[i]);
					
					role_array_temp.append(array_role[i]);
					sex_array_temp.append(array_sex[i]);
					car_id_array_temp.append(array_car_id[i]);
					user_manage_array_temp.append(array_user_car[i]);
					total_array_temp.append(array_total[i]);
					address_array_temp.append(array_address[i]);
					rename_array_temp.append(array_rename[i]);
					cars_temp.append(array_cars[i]);
				} else {
					ids_temp.append(array_names[i]);
					ids_temp.append(",");
					names_temp.append(array_signatures[i]);
					names_temp.append(",");
					signatures_temp.append(array_user_thumbs[i]);
					signatures_temp.append(",");
					car_urls_temp.append(array_car_urls[i]);
					car_urls_temp.append(",");
					refuse_temp.append(array_refuse[i]);
					refuse_temp.append(",");
					member_car_names_temp.append(array_member_car_name[i]);
					member_car_names_temp.append(",");
					
					role_array_temp.append(array_role[i]);
					role_array_temp.append(",");
					sex_array_temp.append(array_sex[i]);
					sex_array_temp.append(",");
					car_id_array_temp.append(array_car_id[i]);
					car_id_array_temp.append(",");
					user_manage_array_temp.append(array_user_car[i]);
					user_manage_array_temp.append(",");
					total_array_temp.append(array_total[i]);
					total_array_temp.append(",");
					address_array_temp.append(array_address[i]).append(",");
					rename_array_temp.append(array_rename[i]);
					rename_array_temp.append(",");
					cars_temp.append(array_cars[i]);
					cars_temp.append("@");
				}
			}
			group.setUser_names(ids_temp.toString());
			group.setSignatures(names_temp.toString());
			group.setUser_thumbs(signatures_temp.toString());
			group.setFace_paths(group.getFace_paths());
			group.setCar_urls(car_urls_temp.toString());
			group.setRefuse(refuse_temp.toString());
			group.setMember_car_name(member_car_names_temp.toString());
			
			group.setRoles(role_array_temp.toString());
			group.setSexs(sex_array_temp.toString());
			group.setCar_ids(car_id_array_temp.toString());
			group.setUser_manage(user_manage_array_temp.toString());
			group.setTotal(total_array_temp.toString());
			group.setAddress(address_array_temp.toString());
			group.setRename(rename_array_temp.toString());
			group.setCars(cars_temp.toString());
		} else {
			// New member: one entry goes onto the end of every list with the same separators.
			// Example: user_ids "10,20" plus member 30 gives "10,20,30", so the new member's index
			// is 2 in every list. number is not changed in this path.
			String nameString = group.getUser_names()
					+ ","
					+ des
							.authcode(
									(member.getName() != null ? member
											.getName() : " "),
									GroupDao.DES_DECODE, GroupDao.DES_KEY);
			String roleString = group.getRoles()
					+ ","
					+ (member.getRole() != null ? member.getRole() : "0");
							
			String sexsString = group.getSexs()
					+ ","
					+ (member.getSex() ? "1" : "0");
							
		    String car_idsString = group.getCar_ids()
					+ ","
					+ (member.getCar_id() != null ? member.getCar_id() : " ");
					
		    String user_manageString = group.getUser_manage()
					+ ","
					+ (member.getUser_manage() != null ? member.getUser_manage() : " ");
					
		
			String totalString = group.getTotal()
					+ ","
					+ (member.getTotal() != null ? member.getTotal() : " ");
							
			String addressString = group.getAddress()
					+ ","
					+ des
							.authcode(
									(member.getAddress() != null ? member
											.getAddress() : " "),
									GroupDao.DES_DECODE, GroupDao.DES_KEY);
							
			String renameString = group.getRename()
					+ ","
					+ des
							.authcode(
									(member.getRename() != null ? member
											.getRename() : " "),
									GroupDao.DES_DECODE, GroupDao.DES_KEY);
		
			String car_array = group.getCars()
					+ "@"
					+ (member.getCar() != null ? member.getCar() : " ");
			
						
			// A null member id would be stored as a space, keeping the lists aligned.
			group.setUser_ids(group.getUser_ids() + ","
					+ (member.getId() != null ? member.getId() : " "));
			group.setUser_names(nameString);
			group.setSignatures(group.getSignatures()
					+ ","
					+ des
							.authcode(
									(member.getSignature() != null ? member
											.getSignature() : " "),
									GroupDao.DES_DECODE, GroupDao.DES_KEY));
			group.setUser_thumbs(group.getUser_thumbs()
					+ ","
					+ des
							.authcode(
									(member.getFace() != null ? member.getFace()
											: " "), GroupDao.DES_DECODE,
									GroupDao.DES_KEY));
			group.setCar_urls(group.getCar_urls()
					+ ","
					+ des
							.authcode(
									(member.getCar_url() != null ? member
											.getCar_url() : " "),
									GroupDao.DES_DECODE, GroupDao.DES_KEY));
			group.setRefuse(group.getRefuse() + ","
					+ (member.getRefuse() != null ? member.getRefuse() : "0"));
			group.setMember_car_name(group.getMember_car_name()
					+ ","
					+ (member.getCar_name() != null ? member.getCar_name()
							: " "));
			group.setRoles(roleString);
			group.setSexs(sexsString);
			group.setCar_ids(car_idsString);
			group.setUser_manage(user_manageString);
			group.setTotal(totalString);
			group.setAddress(addressString);
			group.setRename(renameString);
			group.setCars(car_array);
		}
		// Both paths persist through saveGroup, which also refreshes the cache.
		saveGroup(group);
	}

	/**
	 * Example: the local type-1 groups are A, B and C, and list holds A and C. B is removed
	 * through deleteGroup, which also clears the cache and fires the event, and then its group
	 * history is deleted. A null or empty list changes nothing.
	 */
	public void clearInvalidData(List<GroupEntity> list, Integer type) {
		if (list != null && list.size() > 0) {
			List<String> verifyList = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				verifyList.add(list.get(i).getGroup_id());
			}

			// 验证群消息
			if (0 > type) {
				List<HistoryEntity> historyList = DaoMaster.getInstance()
						.getSession().getHistoryDao().queryGroupHistory();
				if (historyList != null && historyList.size() > 0) {
					for (HistoryEntity h : historyList) {
						if (!verifyList.contains(h.getChatRoom())) {
							DaoMaster.getInstance().getSession()
									.getHistoryDao()
									.deleteHistory(h.getChatRoom(),
											MessageParameters.Type.group);
							// Listeners are notified once per deleted history, not once for the
							// whole pass.
							WorkTask.notifyMessageHistoryListener();
						}
					}
				}
			}
			// 验证群信息
			List<GroupEntity> friends = queryGroupType(type);
			if (friends != null && friends.size() > 0) {
				for (GroupEntity f : friends) {
					if (!verifyList.contains(f.getGroup_id())) {
						deleteGroup(f.getGroup_id());
						DaoMaster.getInstance().getSession().getHistoryDao()
								.deleteHistory(f.getGroup_id(),
										MessageParameters.Type.group);
					}
				}
			}
		}
	}

	/**
	 * Keys are property names, which equal the column names. Null fields are left out entirely by
	 * putValue, numbers and booleans are written as text, and the id is never included. The label
	 * is joined with commas as in bindValues and left out when the join produces nothing.
	 */
	public ContentValues toContentValues(GroupEntity member) {
		ContentValues values = new ContentValues();
		putValue(values, Properties.leader.name, member.getLeader());
		putValue(values, Properties.number.name,
				String.valueOf(member.getNumber()));
		putValue(values, Properties.create_time.name,
				String.valueOf(member.getCreate_time()));
		putValue(values, Properties.is_save.name,
				member.getIs_save() ? "1" : "0");
		putValue(values, Properties.group_name.name, member.getGroup_name());
		putValue(values, Properties.des.name, member.getDes());
		putValue(values, Properties.user_ids.name, member.getUser_ids());
		putValue(values, Properties.user_names.name, member.getUser_names());
		putValue(values, Properties.signatures.name, member.getSignatures());
		putValue(values, Properties.user_thumbs.name, member.getUser_thumbs());
		putValue(values, Properties.face_paths.name, member.getFace_paths());
		putValue(values, Properties.car_urls.name, member.getCar_urls());
		putValue(values, Properties.refuse.name, member.getRefuse());
		putValue(values, Properties.group_url.name, member.getGroup_url());
		putValue(values, Properties.group_path.name, member.getGroup_path());
		putValue(values, Properties.notify.name, member.getNotify() ? "1" : "0");
		putValue(values, (Properties.top.name), member.getTop() ? "1" : "0");
		putValue(values, Properties.update_stamp.name,
				member.getUpdate_stamp());
		putValue(values, Properties.group_refuse.name,
				member.getGroup_refuse());
		putValue(values, Properties.member_car_name.name,
				member.getMember_car_name());
		putValue(values, Properties.drive_url.name, member.getDrive_url());
		putValue(values, Properties.delete_id.name, member.getDelete_id());
		putValue(values, Properties.delete_name.name, member.getDelete_name());
		putValue(values, Properties.delete_signature.name,
				member.getDelete_signature());
		putValue(values, Properties.delete_face.name, member.getDelete_face());
		putValue(values, Properties.delete_carurl.name,
				member.getDelete_carurl());
		putValue(values, Properties.delete_carname.name,
				member.getDelete_carname());
		putValue(values, Properties.group_id.name, member.getGroup_id());
		StringBuilder builder = new StringBuilder();
		if(member.getLabel()!=null&&member.getLabel().length>0){
			String[] s = member.getLabel();
			for(int i=0;i<s.length;i++){
				if(i!=s.length-1){
					builder.append(s[i]).append(",");
				}else{
					builder.append(s[i]);
				}
			}
		}
		if (builder.length()>0)
		putValue(values, Properties.label.name, builder.toString());
		putValue(values, Properties.lon.name, member.getLon());
		putValue(values, Properties.lat.name, member.getLat());
		putValue(values, Properties.type.name, String.valueOf(member.getType()));
		putValue(values, Properties.distance.name, member.getDistance());
		putValue(values, Properties.manage.name, member.getManage());
		putValue(values, Properties.max.name, String.valueOf(member.getMax()));
		putValue(values, Properties.create_address.name,
				member.getCreate_address());
		putValue(values, Properties.roles.name, member.getRoles());
		putValue(values, Properties.sexs.name, member.getSexs());
		putValue(values, Properties.car_ids.name, member.getCar_ids());
		putValue(values, Properties.user_manage.name, member.getUser_manage());
		putValue(values, Properties.total.name, member.getTotal());
		putValue(values, Properties.address.name, member.getAddress());
		putValue(values, Properties.rename.name, member.getRename());
		putValue(values, Properties.delete_roles.name, member.getDelete_roles());
		putValue(values, Properties.delete_sexs.name, member.getDelete_sexs());
		putValue(values, Properties.delete_car_ids.name, member.getDelete_car_ids());
		putValue(values, Properties.delete_user_manage.name, member.getDelete_user_manage());
		putValue(values, Properties.delete_total.name, member.getDelete_total());
		putValue(values, Properties.delete_address.name, member.getDelete_address());
		putValue(values, Properties.delete_rename.name, member.getDelete_rename());
		putValue(values, Properties.level.name, member.getLevel());
		putValue(values, Properties.classify.name, member.getClassify());
		putValue(values, Properties.count_car_share.name,
				String.valueOf(member.getCount_car_share()));
		putValue(values, Properties.cars.name, member.getCars());
		putValue(values, Properties.delete_cars.name, member.getDelete_cars());

		return values;
	}

	/**
	 * Skips null values so the key is absent from the ContentValues instead of mapped to null.
	 */
	private void putValue(ContentValues values, String key, String value) {
		if (value != null) {
			values.put(key, value);
		}
	}
	
	/**
	 * 获取用户加入固定车队列表
	 */
	public List<GroupEntity> getAllJoinedCarGroupList() {
		// Keeps type-2 groups whose manage value is non-empty and not "11". Example: manage "11",
		// an empty value or null are excluded, while any other text is kept.
		List<GroupEntity> groupList = queryGroupType(2);
		List<GroupEntity> carGroupList = new ArrayList<GroupEntity>();
		for (GroupEntity model : groupList) {
			if (!StringUtils.isEmpty(model.getManage())&&!"11".equals(model.getManage())) {
				carGroupList.add(model);
			}
		}
		return carGroupList;
	}
	
	/**
	 * Joins the group ids of getAllJoinedCarGroupList with commas. Example: g1 and g2 give
	 * "g1,g2", and with none the result holds no characters.
	 */
	public String getAllJoinedCarGroupIds() {
		List<GroupEntity> list = getAllJoinedCarGroupList();
		String result = "";
		for (int i = 0; i < list.size(); i++) {
			if (i != list.size() - 1) {
				result += list.get(i).getGroup_id() + ",";
			} else {
				result += list.get(i).getGroup_id();
			}
		}
		return result;
	}


	/**
	 * The cars of the current members of the group, one JSON object per car (car_id, car_plate,
	 * is_share...), read from the members' "car" entries kept in the cars column (one per member,
	 * separated by "@"; an entry is a JSON array or a single JSON object). Empty when the group
	 * is unknown.
	 */
	public List<org.json.JSONObject> getGroupCars(String group_id) {
		List<org.json.JSONObject> list = new ArrayList<org.json.JSONObject>();
		GroupEntity group = queryGroup(group_id);
		if (group == null || group.getCars() == null) {
			return list;
		}
		for (String entry : group.getCars().split("@")) {
			// Trimming turns the " " placeholder that saveMember stores for a member without cars
			// into nothing, which matches neither branch and is skipped.
			String car = entry.trim();
			try {
				if (car.startsWith("[")) {
					org.json.JSONArray array = new org.json.JSONArray(car);
					for (int i = 0; i < array.length(); i++) {
						// optJSONObject gives null for array items that are not objects, so those
						// items are dropped.
						org.json.JSONObject json = array.optJSONObject(i);
						if (json != null) {
							list.add(json);
						}
					}
				} else if (car.startsWith("{")) {
					list.add(new org.json.JSONObject(car));
				}
			} catch (org.json.JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/** Same as queryGroup; the older screens ask for it by this name. */
	public GroupEntity findByGroupId(String group_id) {
		return queryGroup(group_id);
	}

	/** Same as queryGroup; the older screens ask for it by this name. */
	public GroupEntity queryByGroupId(String group_id) {
		return queryGroup(group_id);
	}

	/** Same as queryGroup; the older screens ask for it by this name. */
	public GroupEntity getGroup(String group_id) {
		return queryGroup(group_id);
	}

	/** A current member of the group as the group screens show it, or null when the user is not in it. */
	/** The member user_id of group group_id, or null (as queryMember). */
	public com.renvenix.golo3.business.im.message.model.ChatMember findMember(String group_id, String user_id) {
		return queryMember(group_id, user_id);
	}

	public com.renvenix.golo3.business.im.message.model.ChatMember queryMember(String group_id, String user_id) {
		// Requires the user to be among the current members, so a removed member yields null even
		// though queryMemberWithDelete would also find it in the delete lists.
		GroupEntity group = queryGroup(group_id);
		if (group == null || group.getUser_ids() == null || user_id == null
				|| !Arrays.asList(group.getUser_ids().split(",")).contains(user_id)) {
			return null;
		}
		NewMemberEntity entity = queryMemberWithDelete(group_id, user_id);
		if (entity == null) {
			return null;
		}
		com.renvenix.golo3.business.im.message.model.ChatMember member = new com.renvenix.golo3.business.im.message.model.ChatMember(user_id, entity.getName());
		String rename = entity.getRename();
		member.setRemarkName(rename);
		// The nickname is the rename value when that value has visible characters, otherwise the
		// plain name. Example: a rename of only spaces falls back to the name.
		member.setNickName(rename != null && rename.trim().length() > 0 ? rename : entity.getName());
		member.setRole(entity.getRole());
		member.setSignature(entity.getSignature());
		member.setAvatar(entity.getFace());
		return member;
	}

	/** The current members of the group, in the stored order (empty when the group is unknown). */
	public ArrayList<com.renvenix.golo3.business.im.message.model.ChatMember> getGroupMembers(String group_id) {
		// Each id triggers queryMember, which looks the group up again, so the cost grows with the
		// member count. Blank ids are skipped, and ids that produce no member are left out.
		ArrayList<com.renvenix.golo3.business.im.message.model.ChatMember> members = new ArrayList<com.renvenix.golo3.business.im.message.model.ChatMember>();
		GroupEntity group = queryGroup(group_id);
		if (group == null || group.getUser_ids() == null) {
			return members;
		}
		for (String id : group.getUser_ids().split(",")) {
			if (id.trim().length() == 0) {
				continue;
			}
			com.renvenix.golo3.business.im.message.model.ChatMember member = queryMember(group_id, id);
			if (member != null) {
				members.add(member);
			}
		}
		return members;
	}
}
