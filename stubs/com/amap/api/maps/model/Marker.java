// Stand-in for the AMap SDK: an icon placed at a point of the map.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {

	private final OverlayOwner owner;
	private LatLng position;
	private BitmapDescriptor icon;
	private final float anchorU;
	private final float anchorV;
	private String title;
	private Object object;
	private Animation animation;
	private boolean removed;

	public Marker(MarkerOptions options, OverlayOwner owner) {
		this.owner = owner;
		this.position = options.position;
		this.icon = options.icon;
		this.anchorU = options.anchorU;
		this.anchorV = options.anchorV;
		this.title = options.title;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIcon(BitmapDescriptor icon) {
		if (icon != null) {
			this.icon = icon;
			owner.redraw();
		}
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	/** Kept for startAnimation; the stand-in map draws markers still. */
	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public void setToTop() {
		owner.bringToTop(this);
	}

	public void remove() {
		if (!removed) {
			removed = true;
			owner.remove(this);
		}
	}

	/** Removes the marker and lets go of its image. */
	public void destroy() {
		remove();
		icon = null;
		object = null;
	}

	// ---- read by the map view

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}

	public boolean isRemoved() {
		return removed;
	}
}
