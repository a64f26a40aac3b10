// Stand-in for the AMap SDK: a filled area of the map.
package com.amap.api.maps.model;

import java.util.List;

public final class Polygon {

	private final OverlayOwner owner;
	private final PolygonOptions options;
	private boolean removed;

	public Polygon(PolygonOptions options, OverlayOwner owner) {
		this.owner = owner;
		this.options = options;
	}

	public void remove() {
		if (!removed) {
			removed = true;
			owner.remove(this);
		}
	}

	// ---- read by the map view

	public List<LatLng> getPoints() {
		return options.points;
	}

	public int getStrokeColor() {
		return options.strokeColor;
	}

	public int getFillColor() {
		return options.fillColor;
	}

	public float getStrokeWidth() {
		return options.strokeWidth;
	}
}
