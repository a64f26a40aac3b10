/*
 * Serializable record for one location fix, holding the position both as a LatLng and as separate
 * latitude and longitude doubles.
 */
package com.renvenix.golo3.six.logic.map.utils;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * 一次定位结果（百度坐标）
 */
public class GpsInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * transient, so it is not serialized: a deserialized copy has latLng null while latitude and
	 * longitude survive, and nothing here keeps the two forms in step.
	 */
	public transient LatLng latLng;
	public double latitude;
	public double longitude;
	public int direction;
	public float speed;
	public String collectionTime;
	/**
	 * Stored as given; no conversion in this class depends on it.
	 */
	public int coordinateType;

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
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

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public String getCollectionTime() {
		return collectionTime;
	}

	public void setCollectionTime(String collectionTime) {
		this.collectionTime = collectionTime;
	}

	public int getCoordinateType() {
		return coordinateType;
	}

	public void setCoordinateType(int coordinateType) {
		this.coordinateType = coordinateType;
	}

}
