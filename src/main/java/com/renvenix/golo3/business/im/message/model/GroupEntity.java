/*
 * Maps one row of group_table to a serializable object, read and changed through plain getters and
 * setters. The Cursor constructor looks up each column by name through two helpers, so a query
 * that selects only some columns still yields an entity, with nulls, zeros and false for the rest.
 * Text columns stay raw strings, except three cases. label is split on commas into an array,
 * create_time is parsed to a long, and the three flag columns become booleans. Several numeric
 * fields have paired boxed and primitive setters, where the boxed ones turn null into 0.
 */
package com.renvenix.golo3.business.im.message.model;

import android.database.Cursor;

import java.io.Serializable;

/**
 * 群 (chat group or car group) as stored in group_table: its name, pictures, members (the
 * comma-joined member columns user_ids, user_names, ... in the same order) and the settings of the
 * user for it (notify, top, is_save). The delete_* columns keep the same data of members who left.
 */
public class GroupEntity implements Serializable {

	/**
	 * Serialized entities are matched against this value; changing it makes entities serialized
	 * earlier fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private String address;
	private String car_ids;
	private String car_urls;
	private String cars;
	private String classify;
	private String create_address;
	private String delete_address;
	private String delete_car_ids;
	private String delete_carname;
	private String delete_cars;
	private String delete_carurl;
	private String delete_face;
	private String delete_id;
	private String delete_name;
	private String delete_rename;
	private String delete_roles;
	private String delete_sexs;
	private String delete_signature;
	private String delete_total;
	private String delete_user_manage;
	private String des;
	private String distance;
	private String drive_url;
	private String face_paths;
	private String group_id;
	private String group_name;
	private String group_path;
	private String group_refuse;
	private String group_url;
	/**
	 * Held already split, unlike the other comma-joined columns; it is filled only through
	 * setLabel, so it is null rather than an empty array when there are no labels.
	 */
	private String[] label;
	private String lat;
	private String leader;
	private String level;
	private String lon;
	private String manage;
	private String member_car_name;
	private String refuse;
	private String rename;
	private String roles;
	private String sexs;
	private String signatures;
	private String total;
	private String update_stamp;
	private String user_ids;
	private String user_manage;
	private String user_names;
	private String user_thumbs;
	/**
	 * A selection mark that no column sets, so an entity read from a cursor starts unchecked.
	 */
	private boolean checked;
	private int count_car_share;
	/**
	 * Kept as a primitive, so a missing or empty create_time becomes 0 instead of null; the getter
	 * boxes it.
	 */
	private long create_time;
	private boolean is_save;
	private int max;
	private boolean notify;
	private int number;
	private boolean top;
	/**
	 * Starts at 0; every shown constructor and setter writes an int, so it is never null here.
	 */
	private Integer type = 0;

	/**
	 * All fields keep their defaults: references null, numbers 0, flags false, type 0.
	 */
	public GroupEntity() {
	}

	/**
	 * Only group_id and type are set; every other field keeps its default.
	 */
	public GroupEntity(String group_id, int type) {
		this.group_id = group_id;
		this.type = type;
	}


	/** A row of group_table, read by column name. */
	public GroupEntity(Cursor cursor) {
		// id is read by hand rather than through a helper because it must stay null, not 0, when
		// the column is absent or NULL.
		int i = cursor.getColumnIndex("id");
		if (i >= 0 && !cursor.isNull(i)) {
			id = cursor.getLong(i);
		}
		// Each text column goes through string(), so a column missing from the query or holding
		// NULL leaves the field null.
		address = string(cursor, "address");
		car_ids = string(cursor, "car_ids");
		car_urls = string(cursor, "car_urls");
		cars = string(cursor, "cars");
		classify = string(cursor, "classify");
		create_address = string(cursor, "create_address");
		delete_address = string(cursor, "delete_address");
		delete_car_ids = string(cursor, "delete_car_ids");
		delete_carname = string(cursor, "delete_carname");
		delete_cars = string(cursor, "delete_cars");
		delete_carurl = string(cursor, "delete_carurl");
		delete_face = string(cursor, "delete_face");
		delete_id = string(cursor, "delete_id");
		delete_name = string(cursor, "delete_name");
		delete_rename = string(cursor, "delete_rename");
		delete_roles = string(cursor, "delete_roles");
		delete_sexs = string(cursor, "delete_sexs");
		delete_signature = string(cursor, "delete_signature");
		delete_total = string(cursor, "delete_total");
		delete_user_manage = string(cursor, "delete_user_manage");
		des = string(cursor, "des");
		distance = string(cursor, "distance");
		drive_url = string(cursor, "drive_url");
		face_paths = string(cursor, "face_paths");
		group_id = string(cursor, "group_id");
		group_name = string(cursor, "group_name");
		group_path = string(cursor, "group_path");
		group_refuse = string(cursor, "group_refuse");
		group_url = string(cursor, "group_url");
		lat = string(cursor, "lat");
		leader = string(cursor, "leader");
		level = string(cursor, "level");
		lon = string(cursor, "lon");
		manage = string(cursor, "manage");
		member_car_name = string(cursor, "member_car_name");
		refuse = string(cursor, "refuse");
		rename = string(cursor, "rename");
		roles = string(cursor, "roles");
		sexs = string(cursor, "sexs");
		signatures = string(cursor, "signatures");
		total = string(cursor, "total");
		update_stamp = string(cursor, "update_stamp");
		// Comma-joined like the other member columns; the entity keeps it as one string, so
		// splitting it and pairing it by position with user_names and the rest is left to the
		// caller.
		user_ids = string(cursor, "user_ids");
		user_manage = string(cursor, "user_manage");
		user_names = string(cursor, "user_names");
		user_thumbs = string(cursor, "user_thumbs");
		// Routed through setLabel so a row from the cursor and a caller's value are split by the
		// same rule.
		setLabel(string(cursor, "label"));
		// Integer columns map a missing column or NULL to 0, so a NULL type column yields type 0,
		// the same as the default.
		count_car_share = integer(cursor, "count_car_share");
		max = integer(cursor, "max");
		number = integer(cursor, "number");
		type = integer(cursor, "type");
		// create_time is read as text and parsed: null or "" gives 0, "1500" gives 1500L, and any
		// non-numeric text throws NumberFormatException out of the constructor.
		String ct = string(cursor, "create_time");
		create_time = ct == null || ct.length() == 0 ? 0 : Long.parseLong(ct);
		// Only the exact text "1" turns a flag on; "0", "true", null or a missing column all give
		// false.
		is_save = "1".equals(string(cursor, "is_save"));
		notify = "1".equals(string(cursor, "notify"));
		top = "1".equals(string(cursor, "top"));
	}

	/**
	 * getColumnIndex returns -1 for a column not in the cursor, and that is checked before isNull
	 * so no negative index reaches the cursor.
	 */
	private static String string(Cursor cursor, String column) {
		int i = cursor.getColumnIndex(column);
		return i < 0 || cursor.isNull(i) ? null : cursor.getString(i);
	}

	/**
	 * Same lookup as string() but with 0 standing for a missing column or NULL, so callers cannot
	 * tell those apart from a stored 0.
	 */
	private static int integer(Cursor cursor, String column) {
		int i = cursor.getColumnIndex(column);
		return i < 0 || cursor.isNull(i) ? 0 : cursor.getInt(i);
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Primitive overload of setId: a call with a long literal picks this one, while a Long that
	 * may be null picks the one above.
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Boxed overload that turns null into 0 so the primitive field never unboxes a null;
	 * setCreate_time(long) further down stores its value as is.
	 */
	public void setCreate_time(Long create_time) {
		this.create_time = create_time == null ? 0 : create_time;
	}

	/**
	 * Same null-to-0 rule as setCreate_time(Long), with setNumber(int) further down as the
	 * primitive twin.
	 */
	public void setNumber(Integer number) {
		this.number = number == null ? 0 : number;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCar_ids() {
		return car_ids;
	}

	public void setCar_ids(String car_ids) {
		this.car_ids = car_ids;
	}

	public String getCar_urls() {
		return car_urls;
	}

	public void setCar_urls(String car_urls) {
		this.car_urls = car_urls;
	}

	public String getCars() {
		return cars;
	}

	public void setCars(String cars) {
		this.cars = cars;
	}

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public String getCreate_address() {
		return create_address;
	}

	public void setCreate_address(String create_address) {
		this.create_address = create_address;
	}

	public String getDelete_address() {
		return delete_address;
	}

	public void setDelete_address(String delete_address) {
		this.delete_address = delete_address;
	}

	public String getDelete_car_ids() {
		return delete_car_ids;
	}

	public void setDelete_car_ids(String delete_car_ids) {
		this.delete_car_ids = delete_car_ids;
	}

	public String getDelete_carname() {
		return delete_carname;
	}

	public void setDelete_carname(String delete_carname) {
		this.delete_carname = delete_carname;
	}

	public String getDelete_cars() {
		return delete_cars;
	}

	public void setDelete_cars(String delete_cars) {
		this.delete_cars = delete_cars;
	}

	public String getDelete_carurl() {
		return delete_carurl;
	}

	public void setDelete_carurl(String delete_carurl) {
		this.delete_carurl = delete_carurl;
	}

	public String getDelete_face() {
		return delete_face;
	}

	public void setDelete_face(String delete_face) {
		this.delete_face = delete_face;
	}

	public String getDelete_id() {
		return delete_id;
	}

	public void setDelete_id(String delete_id) {
		this.delete_id = delete_id;
	}

	public String getDelete_name() {
		return delete_name;
	}

	public void setDelete_name(String delete_name) {
		this.delete_name = delete_name;
	}

	public String getDelete_rename() {
		return delete_rename;
	}

	public void setDelete_rename(String delete_rename) {
		this.delete_rename = delete_rename;
	}

	public String getDelete_roles() {
		return delete_roles;
	}

	public void setDelete_roles(String delete_roles) {
		this.delete_roles = delete_roles;
	}

	public String getDelete_sexs() {
		return delete_sexs;
	}

	public void setDelete_sexs(String delete_sexs) {
		this.delete_sexs = delete_sexs;
	}

	public String getDelete_signature() {
		return delete_signature;
	}

	public void setDelete_signature(String delete_signature) {
		this.delete_signature = delete_signature;
	}

	public String getDelete_total() {
		return delete_total;
	}

	public void setDelete_total(String delete_total) {
		this.delete_total = delete_total;
	}

	public String getDelete_user_manage() {
		return delete_user_manage;
	}

	public void setDelete_user_manage(String delete_user_manage) {
		this.delete_user_manage = delete_user_manage;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDrive_url() {
		return drive_url;
	}

	public void setDrive_url(String drive_url) {
		this.drive_url = drive_url;
	}

	public String getFace_paths() {
		return face_paths;
	}

	public void setFace_paths(String face_paths) {
		this.face_paths = face_paths;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getGroup_path() {
		return group_path;
	}

	public void setGroup_path(String group_path) {
		this.group_path = group_path;
	}

	public String getGroup_refuse() {
		return group_refuse;
	}

	public void setGroup_refuse(String group_refuse) {
		this.group_refuse = group_refuse;
	}

	public String getGroup_url() {
		return group_url;
	}

	public void setGroup_url(String group_url) {
		this.group_url = group_url;
	}

	/** 标签 */
	public String[] getLabel() {
		// Returns the stored array itself, so a caller that changes an element changes this
		// entity's labels.
		return label;
	}

	/** Comma-joined labels: "a,b" gives ["a","b"]; null or "" gives none. */
	public void setLabel(String label) {
		// split(",") drops trailing empty strings, so "a,b," also gives two labels, while ",a"
		// keeps a leading empty label.
		this.label = label == null || label.length() == 0 ? null : label.split(",");
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLeader() {
		return leader;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getManage() {
		return manage;
	}

	public void setManage(String manage) {
		this.manage = manage;
	}

	public String getMember_car_name() {
		return member_car_name;
	}

	public void setMember_car_name(String member_car_name) {
		this.member_car_name = member_car_name;
	}

	public String getRefuse() {
		return refuse;
	}

	public void setRefuse(String refuse) {
		this.refuse = refuse;
	}

	public String getRename() {
		return rename;
	}

	public void setRename(String rename) {
		this.rename = rename;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	public String getSexs() {
		return sexs;
	}

	public void setSexs(String sexs) {
		this.sexs = sexs;
	}

	public String getSignatures() {
		return signatures;
	}

	public void setSignatures(String signatures) {
		this.signatures = signatures;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getUpdate_stamp() {
		return update_stamp;
	}

	public void setUpdate_stamp(String update_stamp) {
		this.update_stamp = update_stamp;
	}

	public String getUser_ids() {
		return user_ids;
	}

	public void setUser_ids(String user_ids) {
		this.user_ids = user_ids;
	}

	public String getUser_manage() {
		return user_manage;
	}

	public void setUser_manage(String user_manage) {
		this.user_manage = user_manage;
	}

	public String getUser_names() {
		return user_names;
	}

	public void setUser_names(String user_names) {
		this.user_names = user_names;
	}

	public String getUser_thumbs() {
		return user_thumbs;
	}

	public void setUser_thumbs(String user_thumbs) {
		this.user_thumbs = user_thumbs;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getCount_car_share() {
		return count_car_share;
	}

	public void setCount_car_share(int count_car_share) {
		this.count_car_share = count_car_share;
	}

	/**
	 * Boxes the primitive field, so the result is never null; a group with no stored time reports
	 * 0.
	 */
	public Long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public boolean getIs_save() {
		return is_save;
	}

	public void setIs_save(boolean is_save) {
		this.is_save = is_save;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public boolean getNotify() {
		return notify;
	}

	public void setNotify(boolean notify) {
		this.notify = notify;
	}

	/**
	 * Never null, since number is a primitive; missing data reads as 0.
	 */
	public Integer getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public boolean getTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public Integer getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
