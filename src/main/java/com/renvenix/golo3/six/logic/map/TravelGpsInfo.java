/*
 * Serializable record for one track point, with a plain getter and setter per field plus lat/lon
 * aliases that reach the same coordinate fields. Number fields read as 0 when absent; text fields
 * stay null.
 */
package com.renvenix.golo3.six.logic.map;

import java.io.Serializable;

/**
 * 行程/实时轨迹中的一个 GPS 点（lat/lon 与 latitude/longitude 为同一坐标）
 */
public class TravelGpsInfo implements Serializable {
	/**
	 * A fixed UID keeps serialized copies readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	public double latitude;
	public double longitude;
	/** 坐标类型，2 为百度坐标，其余为 GPS 坐标 */
	public int gps_model;
	public int direction;
	public String sn;
	public int status;
	public int trip_sn;
	public String speed;
	public String mile;
	/**
	 * Kept as a long; an absent value reads as 0.
	 */
	public long sys_time_stamp;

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

	/**
	 * getLat/setLat and getLon/setLon read and write the same fields as the latitude/longitude
	 * accessors, so JSON keyed either way fills the same coordinate, and if both keys appear, the
	 * one applied last wins.
	 */
	public double getLat() {
		return latitude;
	}

	public void setLat(double lat) {
		this.latitude = lat;
	}

	public double getLon() {
		return longitude;
	}

	public void setLon(double lon) {
		this.longitude = lon;
	}

	public int getGps_model() {
		return gps_model;
	}

	public void setGps_model(int gps_model) {
		this.gps_model = gps_model;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTrip_sn() {
		return trip_sn;
	}

	public void setTrip_sn(int trip_sn) {
		this.trip_sn = trip_sn;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getMile() {
		return mile;
	}

	public void setMile(String mile) {
		this.mile = mile;
	}

	public long getSys_time_stamp() {
		return sys_time_stamp;
	}

	public void setSys_time_stamp(long sys_time_stamp) {
		this.sys_time_stamp = sys_time_stamp;
	}
}
