// Stand-in for the Baidu Map SDK: a filled area of the map.
package com.baidu.mapapi.map;

import java.util.List;

import com.baidu.mapapi.model.LatLng;

public final class Polygon extends Overlay {

	List<LatLng> points;
	Stroke stroke;
	int fillColor;

	Polygon() {
	}
}
