// Stand-in for the Baidu Map SDK: the description of a polygon.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

public final class PolygonOptions extends OverlayOptions {

	private List<LatLng> points;
	private Stroke stroke = new Stroke(5, 0xFF000000);
	private int fillColor = 0xFF000000;

	public PolygonOptions points(List<LatLng> points) {
		if (points == null) {
			throw new IllegalArgumentException("points list can not be null");
		}
		if (points.size() <= 2) {
			throw new IllegalArgumentException("points count can not less than three");
		}
		this.points = new ArrayList<LatLng>(points);
		return this;
	}

	public PolygonOptions stroke(Stroke stroke) {
		this.stroke = stroke;
		return this;
	}

	public PolygonOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public PolygonOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	@Override
	Overlay createOverlay() {
		if (points == null) {
			throw new IllegalStateException("when you add polygon, you must set the points");
		}
		Polygon polygon = new Polygon();
		polygon.points = points;
		polygon.stroke = stroke;
		polygon.fillColor = fillColor;
		polygon.zIndex = zIndex;
		polygon.visible = visible;
		return polygon;
	}
}
