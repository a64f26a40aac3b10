/*
 * Plain data holder for one live position record. getRealGps fills it with FastJsonTools from the
 * "gps" object, then sets trip_sn, speed and mile from the "ds" entries. In those two string
 * fields "-1" marks a value the device reports as unsupported. All other fields only get plain
 * getters and setters here.
 */
package com.renvenix.golo3.six.logic.map;

public class TravelRealGps {

	/**
	 * Raw coordinates; MapUtils leaves them unchanged when gps_model is 2 and otherwise converts
	 * them as GPS.
	 */
	private double lat;
	private double lon;
	private String gps_time;
	private int gps_time_stamp;
	private double gps_speed;
	private int direction;
	private int gps_model;
	/**
	 * Replaced after parsing by the "ds" entry's value when one matches; it is what isSameTrip
	 * compares.
	 */
	private int trip_sn;
	/**
	 * Kept as strings so that "-1" can mark an unsupported reading alongside the raw value text.
	 */
	private String speed;
	private String mile;
	private String data_speed;
	private String rpm;
	private String temperature;
	/**
	 * setIdle_rate takes an int, so any value stored through it is a whole number widened to
	 * double.
	 */
	private double idle_rate;
	private int sudden_count;
	private int speeding_count;
	private int status;
	private String sys_time;
	/**
	 * Timestamps are held as int, unlike the string time fields beside them.
	 */
	private int sys_time_stamp;
	
	private int delay_time;
	private int delay_time_stamp;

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

	public String getGps_time() {
		return gps_time;
	}

	public void setGps_time(String gps_time) {
		this.gps_time = gps_time;
	}

	public int getGps_time_stamp() {
		return gps_time_stamp;
	}

	public void setGps_time_stamp(int gps_time_stamp) {
		this.gps_time_stamp = gps_time_stamp;
	}

	public double getGps_speed() {
		return gps_speed;
	}

	public void setGps_speed(double gps_speed) {
		this.gps_speed = gps_speed;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getGps_model() {
		return gps_model;
	}

	public void setGps_model(int gps_model) {
		this.gps_model = gps_model;
	}

	public int getTrip_sn() {
		return trip_sn;
	}

	public void setTrip_sn(int trip_sn) {
		this.trip_sn = trip_sn;
	}

	public String getData_speed() {
		return data_speed;
	}

	public void setData_speed(String data_speed) {
		this.data_speed = data_speed;
	}
	public String getRpm() {
		return rpm;
	}
	public void setRpm(String rpm) {
		this.rpm = rpm;
	}
	public String getTemperature() {
		return temperature;
	}
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	public double getIdle_rate() {
		return idle_rate;
	}
	public void setIdle_rate(int idle_rate) {
		this.idle_rate = idle_rate;
	}
	public int getSudden_count() {
		return sudden_count;
	}
	public void setSudden_count(int sudden_count) {
		this.sudden_count = sudden_count;
	}
	public int getSpeeding_count() {
		return speeding_count;
	}
	public void setSpeeding_count(int speeding_count) {
		this.speeding_count = speeding_count;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getSys_time() {
		return sys_time;
	}
	public void setSys_time(String sys_time) {
		this.sys_time = sys_time;
	}
	public int getSys_time_stamp() {
		return sys_time_stamp;
	}
	public void setSys_time_stamp(int sys_time_stamp) {
		this.sys_time_stamp = sys_time_stamp;
	}
	public int getDelay_time() {
		return delay_time;
	}
	public void setDelay_time(int delay_time) {
		this.delay_time = delay_time;
	}
	public int getDelay_time_stamp() {
		return delay_time_stamp;
	}
	public void setDelay_time_stamp(int delay_time_stamp) {
		this.delay_time_stamp = delay_time_stamp;
	}
	

}
