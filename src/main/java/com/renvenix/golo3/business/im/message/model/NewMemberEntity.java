/*
 * Describes one member of a group chat, keyed by a member id and a group id that must both be
 * non-null. Most profile fields are plain strings that callers fill through setters. Sex is kept
 * as the string "1" or "0" but exposed as a Boolean. A one-letter index key is derived lazily for
 * sorting, from the rename, else the name, else "#".
 */
package com.renvenix.golo3.business.im.message.model;

import com.renvenix.golo3.tools.StringUtils;

public class NewMemberEntity {
	private String id;// 友好标识

	private String groupId;// 所在组ID

	private String name;// 车友名称

	private String face;// 头像名称

	private String car_url;// 车标名称

	private String refuse; // 是否拒绝被邀请到群聊，0否1是

	private String car_name;// 车库名称

	private String role;// 级别

	private String sex;// 性别

	private String car_id;

	private String user_manage;

	private String total;// 积分

	private String signature;// 签名/昵称

	private String address;

	private String rename;// 重命名

	private String car;

	private String sort_key;

	public NewMemberEntity(String id, String groupId) {

		// Both keys are required; a null id or groupId throws NullPointerException before any
		// field is set.
		if (id == null || groupId == null)
			throw new NullPointerException("member id must not be null!");

		this.groupId = groupId;
		this.id = id;
		this.name = null;
		this.signature = null;
		this.car_url = null;
		this.face = null;
		this.refuse = null;
		this.car_name = null;
		// Defaults are role "0", sex "1" and user_manage "0"; every other profile field starts
		// null.
		this.role = "0";
		this.sex = "1";
		this.car_id = null;
		this.user_manage = "0";
		this.total = null;
		this.address = null;
		this.rename = null;
		this.car = null;

	}

	public NewMemberEntity(String id, String groupId, String name,
			String car_image, String face, String car_name, String sex) {

		if (id == null || groupId == null)
			throw new NullPointerException("member id must not be null!");

		this.groupId = groupId;
		this.id = id;
		this.name = name;
		this.signature = null;
		this.car_url = car_image;
		this.face = face;
		this.refuse = null;
		this.car_name = car_name;
		this.role = "0";
		// Sex is stored exactly as passed, so getSex reports true only if the caller passed "1".
		this.sex = sex;
		this.car_id = null;
		this.user_manage = "0";
		this.total = null;
		this.address = null;
		this.rename = null;
		this.car = null;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getCar_url() {
		return car_url;
	}

	public void setCar_url(String car_image) {
		this.car_url = car_image;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getRefuse() {
		return refuse;
	}

	public void setRefuse(String refuse) {
		this.refuse = refuse;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setSex(Boolean sex) {

		// The Boolean is unboxed, so it must not be null; true is stored as "1" and false as "0".
		this.sex = sex ? "1" : "0";

	}

	public Boolean getSex() {

		// Only the exact string "1" gives true; "0", any other text or null give false.
		return "1".equals(this.sex) ? true : false;

	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getUser_manage() {
		return user_manage;
	}

	public void setUser_manage(String user_manage) {
		this.user_manage = user_manage;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRename() {
		return rename;
	}

	public void setRename(String rename) {
		this.rename = rename;
	}

	/**
	 * The key is computed on the first call and cached, so setting rename or name afterwards does
	 * not change it. The result is the first character of the upper-cased, trimmed key; for
	 * example, with both names blank the key is "#" and "#" is returned.
	 */
	public String getSort_key() {
		if (sort_key == null)
			updateSortKey();
		return String.valueOf(sort_key.toUpperCase().trim()
				.charAt(0));
	}

	private void updateSortKey() {
		// A rename made only of spaces counts as absent, and the name is then tried; both values
		// are trimmed before conversion.
		if (rename != null && rename.trim().length() > 0)
			sort_key = StringUtils.getPingYin(rename.trim());
		else if (name != null && name.trim().length() > 0)
			sort_key = StringUtils.getPingYin(name.trim());
		else
			sort_key = "#";
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}
}
