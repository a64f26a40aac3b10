/*
 * Holds one location fix as it is handed to map screens: the result code, the point as an
 * LcLatlng, the address parts, the accuracy and the coordinate type. A new object starts as failed
 * with a Baidu coordinate type, so the code must be set to CODE_SUCCESS before a fix is accepted.
 * getLat and getLon read through the point and return 0 when none is set.
 */
package com.renvenix.golo3.map.logic.mode;

import java.io.Serializable;

/**
 * 定位结果：结果码（0 成功）、坐标和地址（省、市、区、详细地址）、精度和坐标系。
 */
public class LocationResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 定位成功 */
	public static final int CODE_SUCCESS = 0;
	/** 定位失败 */
	public static final int CODE_FAILED = 64;

	/**
	 * A result built without a code is never taken as a success, because LocationHandler only
	 * accepts CODE_SUCCESS together with a non-null result.
	 */
	private int code = CODE_FAILED;
	private LcLatlng lclatlng;
	private String address;
	private String province;
	private String cityName;
	private String cityCode;
	private String districtName;
	/**
	 * Accuracy of this fix; the point object has its own radius field, and the two are set
	 * separately.
	 */
	private float radius;
	private String coorType = LcLatlng.MAP_POINT_BD09;
	/** True when the position differs from the previous fix. */
	private boolean move;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public LcLatlng getLclatlng() {
		return lclatlng;
	}

	public void setLclatlng(LcLatlng lclatlng) {
		this.lclatlng = lclatlng;
	}

	/**
	 * Returns 0 when there is no point, so a zero pair can mean either a missing point or a real
	 * 0,0.
	 */
	public double getLat() {
		return lclatlng != null ? lclatlng.getLatitude() : 0;
	}

	public double getLon() {
		return lclatlng != null ? lclatlng.getLongitude() : 0;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public String getCoorType() {
		return coorType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public boolean isMove() {
		return move;
	}

	public void setMove(boolean move) {
		this.move = move;
	}
}
