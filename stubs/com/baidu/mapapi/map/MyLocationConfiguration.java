// Stand-in for the Baidu Map SDK: how a map's location layer is drawn.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		/** The layer shows the position; the camera does not follow it. */
		NORMAL
	}

	final LocationMode locationMode;
	final boolean enableDirection;
	/** The icon of the position, or null for the default dot. */
	final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode == null ? LocationMode.NORMAL : mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
