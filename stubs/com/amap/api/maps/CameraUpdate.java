// Stand-in for the AMap SDK: a change of the map's camera, applied by AMap.moveCamera or
// animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

	interface Change {
		/** The new camera from the current one and the map's size in pixels. */
		CameraPosition apply(CameraPosition current, int width, int height, float minZoom, float maxZoom);
	}

	final Change change;

	CameraUpdate(Change change) {
		this.change = change;
	}
}
