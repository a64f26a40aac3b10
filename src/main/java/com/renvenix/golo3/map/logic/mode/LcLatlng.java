package com.renvenix.golo3.map.logic.mode;

import java.io.Serializable;

/**
 * 地图坐标点：纬度、经度和坐标系（type：bd09 百度坐标或 wgs84 GPS 坐标），可带描述、时间、车速和定位精度。
 * A point built from text that is no number keeps 0,0 and has isError set.
 */
public class LcLatlng implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 百度坐标 */
	public static final String MAP_POINT_BD09 = "bd09";
	/** GPS（WGS-84）坐标 */
	public static final String MAP_POINT_WGS = "wgs84";

	public double latitude;
	public double longitude;
	/** True when the text given to the constructor was no coordinate. */
	public boolean isError = false;
	private float radius;
	private String description;
	private String type = MAP_POINT_BD09;
	private String carSpeedValue;
	private int time;

	public LcLatlng() {
	}

	public LcLatlng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** radius is the accuracy of a location fix in metres. */
	public LcLatlng(double latitude, double longitude, float radius) {
		this(latitude, longitude);
		this.radius = radius;
	}

	/** isGps marks the point as GPS (WGS-84); otherwise it is a Baidu point. */
	public LcLatlng(double latitude, double longitude, boolean isGps) {
		this(latitude, longitude);
		this.type = isGps ? MAP_POINT_WGS : MAP_POINT_BD09;
	}

	public LcLatlng(String latitude, String longitude) {
		try {
			this.latitude = Double.parseDouble(latitude.trim());
			this.longitude = Double.parseDouble(longitude.trim());
		} catch (Exception e) {
			this.latitude = 0;
			this.longitude = 0;
			this.isError = true;
		}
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

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isGps() {
		return MAP_POINT_WGS.equals(type);
	}

	public String getCarSpeedValue() {
		return carSpeedValue;
	}

	public void setCarSpeedValue(String carSpeedValue) {
		this.carSpeedValue = carSpeedValue;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "LcLatlng[" + latitude + "," + longitude + "," + type + "]";
	}
}
