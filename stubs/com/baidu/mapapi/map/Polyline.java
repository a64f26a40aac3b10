// Stand-in for the Baidu Map SDK: a line through points of the map.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

public final class Polyline extends Overlay {

	List<LatLng> points;
	int width = 5;
	int color = 0xFF000000;

	Polyline() {
	}

	public void setPoints(List<LatLng> points) {
		if (points == null || points.size() < 2) {
			throw new IllegalArgumentException("points count can not less than 2");
		}
		this.points = new ArrayList<LatLng>(points);
		changed();
	}
}
