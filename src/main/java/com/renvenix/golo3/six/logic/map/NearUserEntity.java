/*
 * Serializable record for one nearby user marker: position as lat/lon doubles and most other
 * attributes as text, each with a plain getter and setter.
 */
package com.renvenix.golo3.six.logic.map;

import java.io.Serializable;

/**
 * 附近的车友（地图标注）
 */
public class NearUserEntity implements Serializable {
	/**
	 * A fixed UID keeps serialized copies readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	public String user_id;
	public String nick_name;
	public String face_url;
	public String sn;
	/**
	 * lat and lon are doubles, so an absent coordinate reads as 0.0 rather than null; speed, by
	 * contrast, is text.
	 */
	public double lat;
	public double lon;
	public String car_status;
	public String speed;
	public String roles;
	/**
	 * Copied as given; nothing here converts the coordinates according to it, and an absent value
	 * reads as 0.
	 */
	public int gps_model;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getFace_url() {
		return face_url;
	}

	public void setFace_url(String face_url) {
		this.face_url = face_url;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getCar_status() {
		return car_status;
	}

	public void setCar_status(String car_status) {
		this.car_status = car_status;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	public int getGps_model() {
		return gps_model;
	}

	public void setGps_model(int gps_model) {
		this.gps_model = gps_model;
	}

}
