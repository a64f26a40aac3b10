// Stand-in for the AMap SDK: how a map's location layer is drawn and whether the camera follows
// the position.
package com.amap.api.maps.model;

public class MyLocationStyle {

	/** The camera moves to the first position, the icon turns with the device, the camera stays put after. */
	public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

	private BitmapDescriptor icon;
	private float anchorU = 0.5f;
	private float anchorV = 0.5f;
	private int radiusFillColor;
	private int strokeColor;
	private float strokeWidth = 1;
	private int myLocationType = 4;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MyLocationStyle anchor(float u, float v) {
		this.anchorU = u;
		this.anchorV = v;
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		this.radiusFillColor = color;
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}

	public MyLocationStyle myLocationType(int type) {
		this.myLocationType = type;
		return this;
	}

	// ---- read by the map

	public BitmapDescriptor getMyLocationIcon() {
		return icon;
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}

	public int getRadiusFillColor() {
		return radiusFillColor;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public int getMyLocationType() {
		return myLocationType;
	}
}
