// Stand-in for the AMap SDK: a circle on the map.
package com.amap.api.maps.model;

public final class Circle {

	private final OverlayOwner owner;
	private final CircleOptions options;
	private boolean removed;

	public Circle(CircleOptions options, OverlayOwner owner) {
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

	public LatLng getCenter() {
		return options.center;
	}

	/** Metres. */
	public double getRadius() {
		return options.radius;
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
