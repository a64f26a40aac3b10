// Stand-in for the Baidu Map SDK: an icon placed at a point of the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	LatLng position;
	BitmapDescriptor icon;
	float anchorX = 0.5f;
	float anchorY = 1.0f;
	String title;
	float rotate;

	Marker() {
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		if (position == null) {
			throw new IllegalArgumentException("marker's position can not be null");
		}
		this.position = position;
		changed();
	}

	public void setIcon(BitmapDescriptor icon) {
		if (icon == null) {
			throw new IllegalArgumentException("marker's icon can not be null");
		}
		this.icon = icon;
		changed();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The point of the icon, in fractions of its width and height, that sits on the position. */
	public void setAnchor(float anchorX, float anchorY) {
		if (anchorX >= 0 && anchorX <= 1 && anchorY >= 0 && anchorY <= 1) {
			this.anchorX = anchorX;
			this.anchorY = anchorY;
			changed();
		}
	}

	public void setRotate(float rotate) {
		this.rotate = rotate;
		changed();
	}

	/** Draws this marker above all other overlays. */
	public void setToTop() {
		if (map != null) {
			map.bringToTop(this);
		}
	}
}
