// Stand-in for the Baidu Map SDK: the camera of a map (centre, zoom, rotation, tilt) and the
// area it shows.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {

	/** Rotation in degrees. */
	public final float rotate;
	/** Centre of the map. */
	public final LatLng target;
	/** Tilt in degrees, 0 to -45. */
	public final float overlook;
	public final float zoom;
	/** The visible area; known once the map has a size, otherwise null. */
	public final LatLngBounds bound;

	MapStatus(float rotate, LatLng target, float overlook, float zoom, LatLngBounds bound) {
		this.rotate = rotate;
		this.target = target;
		this.overlook = overlook;
		this.zoom = zoom;
		this.bound = bound;
	}

	@Override
	public String toString() {
		return "target: " + target + ", zoom: " + zoom + ", rotate: " + rotate + ", overlook: " + overlook;
	}

	public static final class Builder {
		// Unset values keep the map's current value when the status is applied.
		float rotate = Float.NaN;
		LatLng target;
		float overlook = Float.NaN;
		float zoom = Float.NaN;

		public Builder() {
		}

		public Builder(MapStatus status) {
			if (status != null) {
				rotate = status.rotate;
				target = status.target;
				overlook = status.overlook;
				zoom = status.zoom;
			}
		}

		public Builder rotate(float rotate) {
			this.rotate = rotate;
			return this;
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder overlook(float overlook) {
			this.overlook = overlook;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(rotate, target, overlook, zoom, null);
		}
	}
}
