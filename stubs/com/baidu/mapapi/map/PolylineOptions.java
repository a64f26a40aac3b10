// Stand-in for the Baidu Map SDK: the description of a polyline.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

/**
 * Gathers at least two points (copied), a width (non-positive ignored) and a colour, then copies
 * them into a new Polyline.
 */
public final class PolylineOptions extends OverlayOptions {

	private List<LatLng> points;
	private int width = 5;
	private int color = 0xFF000000;

	public PolylineOptions width(int width) {
		if (width > 0) {
			this.width = width;
		}
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public PolylineOptions points(List<LatLng> points) {
		if (points == null) {
			throw new IllegalArgumentException("points list can not be null");
		}
		if (points.size() < 2) {
			throw new IllegalArgumentException("points count can not less than 2");
		}
		this.points = new ArrayList<LatLng>(points);
		return this;
	}

	@Override
	Overlay createOverlay() {
		if (points == null) {
			throw new IllegalStateException("when you add polyline, you must set the points");
		}
		Polyline polyline = new Polyline();
		polyline.points = points;
		polyline.width = width;
		polyline.color = color;
		polyline.zIndex = zIndex;
		polyline.visible = visible;
		return polyline;
	}
}
