/*
 * One place from a search or a typing suggestion: its name, address, city, coordinates and
 * point-of-interest details such as phone, post code and uid. It is a plain holder;
 * hasCaterDetails and getPhone read the same fields as isHasCaterDetails and getPhoneNum, so
 * callers may use either name.
 */
package com.renvenix.golo3.map.logic.mode;

import java.io.Serializable;

/**
 * 一条地点搜索结果或输入提示：名称、地址、城市、坐标（百度坐标）和 POI 信息。
 */
public class LocationSuggestion implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String address;
	private String city;
	/**
	 * Both coordinates start at 0 and there is no flag for a missing position, so an unset
	 * suggestion reads as 0,0.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Both flags are false until a setter is called.
	 */
	private boolean hasCaterDetails;
	private boolean pano;
	private String phoneNum;
	private String postCode;
	private String uid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public boolean isHasCaterDetails() {
		return hasCaterDetails;
	}

	public void setHasCaterDetails(boolean hasCaterDetails) {
		this.hasCaterDetails = hasCaterDetails;
	}

	public boolean isPano() {
		return pano;
	}

	public void setPano(boolean pano) {
		this.pano = pano;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/** Same as isHasCaterDetails. */
	public boolean hasCaterDetails() {
		return hasCaterDetails;
	}

	/** The telephone number, as getPhoneNum. */
	public String getPhone() {
		return phoneNum;
	}
}
