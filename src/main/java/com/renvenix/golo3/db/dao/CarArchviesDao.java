/*
 * Maps CarCord vehicle-archive objects to and from a local SQLite table for greenDAO's BaseDao.
 * The nested Properties class gives each field an ordinal, a Java type and a column name. The
 * create statement lists the columns in that same ordinal order. The write path (bindValues) and
 * the read path (readEntity) address columns only by ordinal, so the three lists must stay
 * aligned. On insert, the key is bound only when set; the row id SQLite returns is copied back
 * onto the entity by updateKeyAfterInsert, after which getKey and readKey expose it to the base
 * class for identity lookups.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CarCord".(车辆档案表)
 */
public class CarArchviesDao extends BaseDao<CarCord, Long> {

	/**
	 * Shared by createTable and dropTable, so renaming it changes which table both act on; an
	 * existing table under the old name would then be neither reused nor dropped by this class.
	 */
	public static final String TABLENAME = "CarCord";

	/**
	 * Properties of entity CarCord.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The only key column; it maps to BaseColumns._ID, which is "_id", the same name
		 * createTable declares as INTEGER PRIMARY KEY. Ordinal 0 makes it bind index 1 in
		 * bindValues and cursor column 0 in readEntity.
		 */
		public final static Property id = new Property(0, Long.class, "id",
				true, BaseColumns._ID);//(车辆档案自增主键，在本地数据库作为主键)
		/**
		 * Ordinals from here on run from 1 to 51 with no gaps. bindValues adds 1 to each ordinal
		 * to get the 1-based SQLite bind index, so user_id binds at 2 and pub_is_close at 52.
		 */
		public final static Property user_id = new Property(1, String.class, "user_id",
				false, "user_id");//用户编号(用户ID)
		public final static Property drive_license_date = new Property(2, String.class,
				"drive_license_date", false, "drive_license_date");//驾照有效期
		public final static Property year_examinate_date = new Property(3, String.class,
				"year_examinate_date", false, "year_examinate_date");//年检(上一次)
		public final static Property insurance_date = new Property(4, String.class,
				"insurance_date", false, "insurance_date");//保险(上一次)
		public final static Property maintain_date = new Property(5, String.class,
				"maintain_date", false, "maintain_date");//保养
		public final static Property mine_car_image_url = new Property(6, String.class,
				"mine_car_image_url", false, "mine_car_image_url");//车头像
		public final static Property serial_no = new Property(7, String.class,
				"serial_no", false, "serial_no");//设备sn号 
		public final static Property car_engine_num = new Property(8, String.class,
				"car_engine_num", false, "car_engine_num");//发动机号
		public final static Property car_gearbox_type = new Property(9, String.class,
				"car_gearbox_type", false, "car_gearbox_type");//变速箱类型
		public final static Property car_displacement = new Property(10, String.class,
				"car_displacement", false, "car_displacement");//排量
		public final static Property car_producing_year = new Property(11, String.class,
				"car_producing_year", false, "car_producing_year");//生产年份
		public final static Property car_brand_vin = new Property(12, String.class,
				"car_brand_vin", false, "car_brand_vin");//vin
		public final static Property car_type_id = new Property(13, String.class,
				"car_type_id", false, "car_type_id");//型号ID
		public final static Property car_code = new Property(14, String.class,
				"car_code", false, "car_code");//车架号
		public final static Property mine_car_plate_num = new Property(15, String.class,
				"mine_car_plate_num", false, "mine_car_plate_num");//车牌号
		public final static Property mine_car_name = new Property(16, String.class,
				"mine_car_name", false, "mine_car_name");//车型
		/**
		 * Backed by a UNIQUE column, so a second row with the same non-empty value makes a plain
		 * insert fail. bindValues leaves an empty value unbound, so such rows store NULL, and
		 * SQLite lets any number of NULLs share a UNIQUE column.
		 */
		public final static Property mine_car_id = new Property(17, String.class,
				"mine_car_id", false, "mine_car_id");//车辆ID
		public final static Property auto_code = new Property(18, String.class,
				"auto_code", false, "auto_code");//车形编码
		public final static Property car_sub_type_id = new Property(19, String.class,
				"car_sub_type_id", false, "car_sub_type_id");//车款编码
		public final static Property car_series_name = new Property(20, String.class,
				"car_series_name", false, "car_series_name");//车系名称
		public final static Property car_series_id = new Property(21, String.class,
				"car_series_id", false, "car_series_id");//车系ID
		public final static Property car_sub_type_name = new Property(22, String.class,
				"car_sub_type_name", false, "car_sub_type_name");//车款名称
		public final static Property version_no = new Property(23, String.class,
				"version_no", false, "version_no");//车辆版本
		public final static Property pub_id = new Property(24, String.class,
				"pub_id", false, "pub_id");//云商编号
		public final static Property pub_name = new Property(25, String.class,
				"pub_name", false, "pub_name");//云商名称
		public final static Property pub_url = new Property(26, String.class,
				"pub_url", false, "pub_url");//云商头像
		/**
		 * The property name is pub_signature while the column is signature. The create statement,
		 * bindValues and readEntity all go by this column and ordinal 27, and the entity accessors
		 * used for it are getPub_signature and setPub_signature.
		 */
		public final static Property signature = new Property(27, String.class,
				"pub_signature", false, "signature");//云商介绍
		public final static Property last_mileage = new Property(28, String.class,
				"last_mileage", false, "last_mileage");// 上次保养里程
		public final static Property current_mileage = new Property(29, String.class,
				"current_mileage", false, "current_mileage");// 当前里程
		public final static Property mileage_interval = new Property(30, String.class,
				"mileage_interval", false, "mileage_interval");// 保养里程间隔
		public final static Property is_default = new Property(31, String.class,
				"is_default", false, "is_default");// 是否是默认车辆
		public final static Property logo_url = new Property(32, String.class,
				"logo_url", false, "logo_url");//车标
		public final static Property buy_amount = new Property(33, String.class,
				"buy_amount", false, "buy_amount");// 购买金额 (车辆详情) [分享功能用]
		public final static Property buy_time = new Property(34, String.class,
				"buy_time", false, "buy_time");// 购买时间 (车辆详情) [分享功能用]
		public final static Property belong = new Property(35, String.class,
				"belong", false, "belong");//车辆归属 (车辆详情) [分享功能用]
		public final static Property sharer_id = new Property(36, String.class,
				"sharer_id", false, "sharer_id");//分享者编号 (车辆详情) [分享功能用]
		/**
		 * One of only two Integer-typed properties, the other being pub_is_close; both sit in
		 * INTEGER columns. bindValues binds them as text through String.valueOf and readEntity
		 * reads them back with getInt, so numeric text like "1" is turned back into a number by
		 * SQLite's INTEGER column affinity.
		 */
		public final static Property is_change = new Property(37, Integer.class,
				"is_change", false, "is_change");// 是否更换车辆
		public final static Property old_serial_no = new Property(38, String.class,
				"old_serial_no", false, "old_serial_no");// 原设备sn号
		public final static Property insurance_id = new Property(39, String.class,
				"insurance_id", false, "insurance_id");//保险 id
		public final static Property insurance_name = new Property(40, String.class,
				"insurance_name", false, "insurance_name");//保险公司
		public final static Property insurance_phone = new Property(41, String.class,
				"insurance_phone", false, "insurance_phone");//保险电话
		public final static Property buy_unit = new Property(42, String.class,
				"buy_unit", false, "buy_unit");//购买单位
		public final static Property buy_unit_phone = new Property(43, String.class,
				"buy_unit_phone", false, "buy_unit_phone");//购买单位电话
		public final static Property pub_contact_phone = new Property(44, String.class,
				"pub_contact_phone", false, "pub_contact_phone");//云商联系电话
		public final static Property sharer_data = new Property(45, String.class,
				"sharer_data", false, "sharer_data");//分享语
		public final static Property golo_eye = new Property(46, String.class,
				"golo_eye", false, "golo_eye");//检测分享的诊断报告
		public final static Property car_oil_tank_volume = new Property(47, String.class,
				"car_oil_tank_volume", false, "car_oil_tank_volume");	//油箱容积
		public final static Property pub_address = new Property(48, String.class,
				"pub_address", false, "pub_address");	// 云商地址
		public final static Property pub_lon = new Property(49, String.class,
				"pub_lon", false, "pub_lon");	// 云商经度
		public final static Property pub_lat = new Property(50, String.class,
				"pub_lat", false, "pub_lat");	// 云商纬度
		public final static Property pub_is_close = new Property(51, Integer.class,
				"pub_is_close", false, "pub_is_close");	// 0:营业，1:维修会客，2:关闭

	}

	/**
	 * Builds the DAO from its config alone, with no session handed to BaseDao.
	 */
	public CarArchviesDao(DaoConfig config) {
		super(config);
	}

	/**
	 * Passes the session on to BaseDao together with the config.
	 */
	public CarArchviesDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, the prefix turns the statement into a no-op when the table
		// already exists, so it can run on every database open. With false, creating an existing
		// table makes execSQL throw.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Columns are listed in Properties ordinal order; keeping that order when adding a column
		// keeps the table, the property list and the positional binds and reads in step. Names are
		// quoted with single quotes, which SQLite accepts as identifiers here. Because _id is
		// INTEGER PRIMARY KEY it aliases the rowid, so SQLite assigns a value whenever none is
		// bound.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "'("+
				                   "'_id' INTEGER PRIMARY KEY ,"+ 
			                       "'user_id' TEXT,"+
			                       "'drive_license_date' TEXT,"+
			                       "'year_examinate_date' TEXT,"+
			                       "'insurance_date' TEXT,"+
			                       "'maintain_date' TEXT,"+
			                       "'mine_car_image_url' TEXT,"+
			                       "'serial_no' TEXT,"+
			                       "'car_engine_num' TEXT,"+
			                       "'car_gearbox_type' TEXT,"+
			                       "'car_displacement' TEXT,"+
			                       "'car_producing_year' TEXT,"+
			                       "'car_brand_vin' TEXT,"+
			                       "'car_type_id' TEXT,"+
			                       "'car_code' TEXT,"+
			                       "'mine_car_plate_num' TEXT,"+
			                       "'mine_car_name' TEXT,"+
			                       "'mine_car_id' TEXT UNIQUE,"+
			                       "'auto_code' TEXT,"+
			                       "'car_sub_type_id' TEXT,"+
			                       "'car_series_name' TEXT,"+
			                       "'car_series_id' TEXT,"+
			                       "'car_sub_type_name' TEXT,"+
			                       "'version_no' TEXT,"+
			                       "'pub_id' TEXT,"+
			                       "'pub_name' TEXT,"+
			                       "'pub_url' TEXT,"+
			                       "'signature' TEXT,"+
			                       "'last_mileage' TEXT,"+
			                       "'current_mileage' TEXT,"+
			                       "'mileage_interval' TEXT,"+
			                       "'is_default' TEXT,"+
			                       "'logo_url' TEXT,"+
			                       "'buy_amount' TEXT,"+
			                       "'buy_time' TEXT,"+
			                       "'belong' TEXT,"+
			                       "'sharer_id' TEXT,"+
			                       "'is_change' INTEGER,"+
			                       "'old_serial_no' TEXT,"+
			                       "'insurance_id' TEXT,"+
			                       "'insurance_name' TEXT,"+
			                       "'insurance_phone' TEXT,"+
			                       "'buy_unit' TEXT,"+
			                       "'buy_unit_phone' TEXT,"+
			                       "'pub_contact_phone' TEXT,"+
			                       "'sharer_data' TEXT,"+
			                       "'golo_eye' TEXT,"+
			                       "'car_oil_tank_volume' TEXT,"+
			                       "'pub_address' TEXT,"+
			                       "'pub_lon' TEXT,"+
			                       "'pub_lat' TEXT,"+
			                       "'pub_is_close' INTEGER"+
					            ");");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a missing table throws; true makes it a no-op. The single
		// quotes around the name match the form createTable uses.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
				+ TABLENAME + "'";
		db.execSQL(sql);
	}

	/**
	 * Fills a prepared insert or update statement from the entity, one positional parameter per
	 * column at index ordinal + 1. Any String field that StringUtils.isEmpty reports as empty is
	 * skipped, so after the clear below it is stored as NULL rather than as an empty string. For
	 * example, an entity with user_id "u1" and an empty drive_license_date binds "u1" at index 2
	 * and leaves index 3 NULL. The two Integer fields are bound on every call, as text.
	 */
	@Override
	protected void bindValues(SQLiteStatement stmt, CarCord entity) {
		// The same statement can be reused for another entity, so the previous bindings must be
		// wiped first; without this, a field skipped as empty would keep the last entity's value.
		stmt.clearBindings();
		// The key is null for an entity that has not been stored yet.
		Long id = entity.getId();
		// Leaving parameter 1 unbound gives NULL for _id; because that column is INTEGER PRIMARY
		// KEY, SQLite then picks a new row id, which updateKeyAfterInsert writes back onto the
		// entity.
		if (id != null) {
			// Index 1 is the id property's ordinal 0 plus 1.
			stmt.bindLong(1, id);
		}
		//用户编号
		if(!StringUtils.isEmpty(entity.getUser_id()))
		stmt.bindString(Properties.user_id.ordinal + 1,
				entity.getUser_id());
		//驾照有效期
		if(!StringUtils.isEmpty(entity.getDrive_license_date()))
		stmt.bindString(Properties.drive_license_date.ordinal + 1,
				entity.getDrive_license_date());
		//年检(上一次)
		if(!StringUtils.isEmpty(entity.getYear_examinate_date()))
		stmt.bindString(Properties.year_examinate_date.ordinal + 1,
				entity.getYear_examinate_date());
		//保险(上一次)
		if(!StringUtils.isEmpty(entity.getInsurance_date()))
		stmt.bindString(Properties.insurance_date.ordinal + 1,
				entity.getInsurance_date());
		//保养
		if(!StringUtils.isEmpty(entity.getMaintain_date()))
		stmt.bindString(Properties.maintain_date.ordinal + 1,
				entity.getMaintain_date());
		//车头像
		if(!StringUtils.isEmpty(entity.getMine_car_image_url()))
		stmt.bindString(Properties.mine_car_image_url.ordinal + 1,
				entity.getMine_car_image_url());
		//设备sn号 
		if(!StringUtils.isEmpty(entity.getSerial_no()))
		stmt.bindString(Properties.serial_no.ordinal + 1,
				entity.getSerial_no());
		//发动机号
		if(!StringUtils.isEmpty(entity.getCar_engine_num()))
		stmt.bindString(Properties.car_engine_num.ordinal + 1,
				entity.getCar_engine_num());
		//变速箱类型
		if(!StringUtils.isEmpty(entity.getCar_gearbox_type()))
		stmt.bindString(Properties.car_gearbox_type.ordinal + 1,
				entity.getCar_gearbox_type());
		//排量
		if(!StringUtils.isEmpty(entity.getCar_displacement()))
		stmt.bindString(Properties.car_displacement.ordinal + 1,
				entity.getCar_displacement());
		//生产年份
		if(!StringUtils.isEmpty(entity.getCar_producing_year()))
		stmt.bindString(Properties.car_producing_year.ordinal + 1,
				entity.getCar_producing_year());
		//vin
		if(!StringUtils.isEmpty(entity.getCar_brand_vin()))
		stmt.bindString(Properties.car_brand_vin.ordinal + 1,
				entity.getCar_brand_vin());
		//型号ID
		if(!StringUtils.isEmpty(entity.getCar_type_id()))
		stmt.bindString(Properties.car_type_id.ordinal + 1,
				entity.getCar_type_id());
		//车架号
		if(!StringUtils.isEmpty(entity.getCar_code()))
		stmt.bindString(Properties.car_code.ordinal + 1,
				entity.getCar_code());
		//车牌号
		if(!StringUtils.isEmpty(entity.getMine_car_plate_num()))
		stmt.bindString(Properties.mine_car_plate_num.ordinal + 1,
				entity.getMine_car_plate_num());
		//车型
		if(!StringUtils.isEmpty(entity.getMine_car_name()))
		stmt.bindString(Properties.mine_car_name.ordinal + 1,
				entity.getMine_car_name());
		//车辆ID
		if(!StringUtils.isEmpty(entity.getMine_car_id()))
		stmt.bindString(Properties.mine_car_id.ordinal + 1,
				entity.getMine_car_id());
		//车形编码
		if(!StringUtils.isEmpty(entity.getAuto_code()))
		stmt.bindString(Properties.auto_code.ordinal + 1,
				entity.getAuto_code());
		//车款编码
		if(!StringUtils.isEmpty(entity.getCar_sub_type_id()))
		stmt.bindString(Properties.car_sub_type_id.ordinal + 1,
				entity.getCar_sub_type_id());
		//车系名称
		if(!StringUtils.isEmpty(entity.getCar_series_name()))
		stmt.bindString(Properties.car_series_name.ordinal + 1,
				entity.getCar_series_name());
		//车系ID
		if(!StringUtils.isEmpty(entity.getCar_series_id()))
		stmt.bindString(Properties.car_series_id.ordinal + 1,
				entity.getCar_series_id());
		//车款名称
		if(!StringUtils.isEmpty(entity.getCar_sub_type_name()))
		stmt.bindString(Properties.car_sub_type_name.ordinal + 1,
				entity.getCar_sub_type_name());
		//车辆版本
		if(!StringUtils.isEmpty(entity.getVersion_no()))
		stmt.bindString(Properties.version_no.ordinal + 1,
				entity.getVersion_no());
		//云商编号
		if(!StringUtils.isEmpty(entity.getPub_id()))
		stmt.bindString(Properties.pub_id.ordinal + 1,
				entity.getPub_id());
		//云商名称
		if(!StringUtils.isEmpty(entity.getPub_name()))
		stmt.bindString(Properties.pub_name.ordinal + 1,
				entity.getPub_name());
		//云商头像
		if(!StringUtils.isEmpty(entity.getPub_url()))
		stmt.bindString(Properties.pub_url.ordinal + 1,
				entity.getPub_url());
		//云商介绍
		if(!StringUtils.isEmpty(entity.getPub_signature()))
		stmt.bindString(Properties.signature.ordinal + 1,
				entity.getPub_signature());
		// 上次保养里程
		if(!StringUtils.isEmpty(entity.getLast_mileage()))
		stmt.bindString(Properties.last_mileage.ordinal + 1, entity.getLast_mileage());
		// 当前里程
		if(!StringUtils.isEmpty(entity.getCurrent_mileage()))
		stmt.bindString(Properties.current_mileage.ordinal + 1, entity.getCurrent_mileage());
		// 保养里程间隔
		if(!StringUtils.isEmpty(entity.getMileage_interval()))
		stmt.bindString(Properties.mileage_interval.ordinal + 1, entity.getMileage_interval());
		// 是否是默认车辆
		if(!StringUtils.isEmpty(entity.getIs_default()))
		stmt.bindString(Properties.is_default.ordinal + 1, entity.getIs_default());
		//车标
		if(!StringUtils.isEmpty(entity.getLogo_url()))
		stmt.bindString(Properties.logo_url.ordinal + 1, entity.getLogo_url());
		// 购买时间 (车辆详情) [分享功能用]
		if (!StringUtils.isEmpty(entity.getBuy_time()))
			stmt.bindString(Properties.buy_time.ordinal + 1, entity.getBuy_time());
		// 购买金额 (车辆详情) [分享功能用]
		if (!StringUtils.isEmpty(entity.getBuy_amount()))
			stmt.bindString(Properties.buy_amount.ordinal + 1, entity.getBuy_amount());
		// 车辆归属 (车辆详情) [分享功能用]
		if (!StringUtils.isEmpty(entity.getBelong()))
		    stmt.bindString(Properties.belong.ordinal + 1, entity.getBelong());
		// 分享者编号 (车辆详情) [分享功能用]
		if (!StringUtils.isEmpty(entity.getSharer_id()))
		    stmt.bindString(Properties.sharer_id.ordinal + 1, entity.getSharer_id());
		// 是否更换车辆
		stmt.bindString(Properties.is_change.ordinal + 1, String.valueOf(entity.getIs_change()));
		// 原设备sn号
		if (!StringUtils.isEmpty(entity.getOld_serial_no()))
			stmt.bindString(Properties.old_serial_no.ordinal + 1, entity.getOld_serial_no());
		//保险 id
		if (!StringUtils.isEmpty(entity.getInsurance_id()))
			stmt.bindString(Properties.insurance_id.ordinal + 1, entity.getInsurance_id());
		//保险公司
		if (!StringUtils.isEmpty(entity.getInsurance_name()))
			stmt.bindString(Properties.insurance_name.ordinal + 1, entity.getInsurance_name());
		//保险电话
		if (!StringUtils.isEmpty(entity.getInsurance_phone()))
			stmt.bindString(Properties.insurance_phone.ordinal + 1, entity.getInsurance_phone());
		//购买单位
		if (!StringUtils.isEmpty(entity.getBuy_unit()))
			stmt.bindString(Properties.buy_unit.ordinal + 1, entity.getBuy_unit());
		//购买单位电话
		if (!StringUtils.isEmpty(entity.getBuy_unit_phone()))
			stmt.bindString(Properties.buy_unit_phone.ordinal + 1, entity.getBuy_unit_phone());
		//云商联系电话
		if (!StringUtils.isEmpty(entity.getPub_contact_phone()))
			stmt.bindString(Properties.pub_contact_phone.ordinal + 1, entity.getPub_contact_phone());
		//分享语
		if (!StringUtils.isEmpty(entity.getSharer_data()))
			stmt.bindString(Properties.sharer_data.ordinal + 1, entity.getSharer_data());
		//检测分享的诊断报告
		if (!StringUtils.isEmpty(entity.getGolo_eye()))
			stmt.bindString(Properties.golo_eye.ordinal + 1, entity.getGolo_eye());
		//油箱容积
		if (!StringUtils.isEmpty(entity.getCar_oil_tank_volume()))
			stmt.bindString(Properties.car_oil_tank_volume.ordinal + 1, entity.getCar_oil_tank_volume());
		// 云商地址
		if (!StringUtils.isEmpty(entity.getPub_address()))
			stmt.bindString(Properties.pub_address.ordinal + 1, entity.getPub_address());
		// 云商经度
		if (!StringUtils.isEmpty(entity.getPub_lon()))
			stmt.bindString(Properties.pub_lon.ordinal + 1, entity.getPub_lon());
		// 云商纬度
		if (!StringUtils.isEmpty(entity.getPub_lat()))
			stmt.bindString(Properties.pub_lat.ordinal + 1, entity.getPub_lat());
		// 0:营业，1:维修会客，2:关闭
		stmt.bindString(Properties.pub_is_close.ordinal + 1, String.valueOf(entity.getPub_is_close()));
	}

	/**
	 * Defers entirely to BaseDao's attach step; nothing specific to CarCord is done here.
	 */
	@Override
	protected void attachEntity(CarCord entity) {
		super.attachEntity(entity);
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Reads the key from column offset, where this entity's columns start in the cursor. It
		// returns null for a NULL _id so the base class can tell a missing key apart from 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** Columns are read by their fixed property index; the offset is not applied. */
	@Override
	public CarCord readEntity(Cursor cursor, int offset) {
		// Builds a new CarCord for each row and copies all 52 properties, ordinals 0 through 51,
		// each from the column index equal to its ordinal.
		CarCord entity = new CarCord();
		// Index 0 is the id ordinal, the same position readKey reads when its offset is 0.
		entity.setId(cursor.getLong(Properties.id.ordinal));
		entity.setUser_id(cursor.getString(Properties.user_id.ordinal));
		entity.setDrive_license_date(cursor.getString(Properties.drive_license_date.ordinal));
		entity.setYear_examinate_date(cursor.getString(Properties.year_examinate_date.ordinal));
		entity.setInsurance_date(cursor.getString(Properties.insurance_date.ordinal));
		entity.setMaintain_date(cursor.getString(Properties.maintain_date.ordinal));
		entity.setMine_car_image_url(cursor.getString(Properties.mine_car_image_url.ordinal));
		entity.setSerial_no(cursor.getString(Properties.serial_no.ordinal));
		entity.setCar_engine_num(cursor.getString(Properties.car_engine_num.ordinal));
		entity.setCar_gearbox_type(cursor.getString(Properties.car_gearbox_type.ordinal));
		entity.setCar_displacement(cursor.getString(Properties.car_displacement.ordinal));
		entity.setCar_producing_year(cursor.getString(Properties.car_producing_year.ordinal));
		entity.setCar_brand_vin(cursor.getString(Properties.car_brand_vin.ordinal));
		entity.setCar_type_id(cursor.getString(Properties.car_type_id.ordinal));
		entity.setCar_code(cursor.getString(Properties.car_code.ordinal));
		entity.setMine_car_plate_num(cursor.getString(Properties.mine_car_plate_num.ordinal));
		entity.setMine_car_name(cursor.getString(Properties.mine_car_name.ordinal));
		entity.setMine_car_id(cursor.getString(Properties.mine_car_id.ordinal));
		entity.setAuto_code(cursor.getString(Properties.auto_code.ordinal));
		entity.setCar_sub_type_id(cursor.getString(Properties.car_sub_type_id.ordinal));
		entity.setCar_series_name(cursor.getString(Properties.car_series_name.ordinal));
		entity.setCar_series_id(cursor.getString(Properties.car_series_id.ordinal));
		entity.setCar_sub_type_name(cursor.getString(Properties.car_sub_type_name.ordinal));
		entity.setVersion_no(cursor.getString(Properties.version_no.ordinal));
		entity.setPub_id(cursor.getString(Properties.pub_id.ordinal));
		entity.setPub_name(cursor.getString(Properties.pub_name.ordinal));
		entity.setPub_url(cursor.getString(Properties.pub_url.ordinal));
		// Column ordinal 27, named signature in the table, fills the entity's pub_signature field.
		entity.setPub_signature(cursor.getString(Properties.signature.ordinal));
		entity.setLast_mileage(cursor.getString(Properties.last_mileage.ordinal));
		entity.setCurrent_mileage(cursor.getString(Properties.current_mileage.ordinal));
		entity.setMileage_interval(cursor.getString(Properties.mileage_interval.ordinal));
		entity.setIs_default(cursor.getString(Properties.is_default.ordinal));
		entity.setLogo_url(cursor.getString(Properties.logo_url.ordinal));
		// buy_time (ordinal 34) is read before buy_amount (ordinal 33). Each read names its own
		// index, so the order of these calls has no effect on the result.
		entity.setBuy_time(cursor.getString(Properties.buy_time.ordinal));
		entity.setBuy_amount(cursor.getString(Properties.buy_amount.ordinal));
		entity.setBelong(cursor.getString(Properties.belong.ordinal));
		entity.setSharer_id(cursor.getString(Properties.sharer_id.ordinal));
		// is_change was bound as text by bindValues and is read back here as an int with getInt.
		entity.setIs_change(cursor.getInt(Properties.is_change.ordinal));
		entity.setOld_serial_no(cursor.getString(Properties.old_serial_no.ordinal));
		entity.setInsurance_id(cursor.getString(Properties.insurance_id.ordinal));
		entity.setInsurance_name(cursor.getString(Properties.insurance_name.ordinal));
		entity.setInsurance_phone(cursor.getString(Properties.insurance_phone.ordinal));
		entity.setBuy_unit(cursor.getString(Properties.buy_unit.ordinal));
		entity.setBuy_unit_phone(cursor.getString(Properties.buy_unit_phone.ordinal));
		entity.setPub_contact_phone(cursor.getString(Properties.pub_contact_phone.ordinal));
		entity.setSharer_data(cursor.getString(Properties.sharer_data.ordinal));
		entity.setGolo_eye(cursor.getString(Properties.golo_eye.ordinal));
		entity.setCar_oil_tank_volume(cursor.getString(Properties.car_oil_tank_volume.ordinal));
		entity.setPub_address(cursor.getString(Properties.pub_address.ordinal));
		entity.setPub_lon(cursor.getString(Properties.pub_lon.ordinal));
		entity.setPub_lat(cursor.getString(Properties.pub_lat.ordinal));
		// Last column, ordinal 51. A new column after it needs ordinal 52, its own entry in
		// createTable, a bind in bindValues and a read here.
		entity.setPub_is_close(cursor.getInt(Properties.pub_is_close.ordinal));
		return entity;
	}

	/**
	 * Refreshes only the key of an existing entity from the column at offset; every other field
	 * keeps its current value, so reloading through this path does not pick up changes in other
	 * columns.
	 */
	@Override
	public void readEntity(Cursor cursor, CarCord entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
	}

	/**
	 * Receives the row id SQLite assigned on insert, stores it on the entity and returns it as the
	 * key. For example, an entity inserted with a null id that SQLite places at row 7 afterwards
	 * carries id 7.
	 */
	@Override
	protected Long updateKeyAfterInsert(CarCord entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(CarCord entity) {
		// Handles a null entity by returning a null key instead of throwing.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/**
	 * Tells BaseDao that CarCord objects can be modified in place, for instance to set the key
	 * after an insert.
	 */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

}
