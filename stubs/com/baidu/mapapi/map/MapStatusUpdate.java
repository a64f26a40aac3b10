// Stand-in for the Baidu Map SDK: a change of the map's camera, applied by BaiduMap.setMapStatus
// or animateMapStatus.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

	interface Change {
		/** Returns the new status from the current one and the map's size in pixels. */
		MapStatus apply(MapStatus current, int width, int height, float minZoom, float maxZoom);
	}

	final Change change;

	MapStatusUpdate(Change change) {
		this.change = change;
	}
}
