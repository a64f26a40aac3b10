// Stand-in for the Baidu Map SDK: the rectangle that holds a set of points.
package com.baidu.mapapi.model;

/**
 * The builder grows north, south, east and west around each non-null point, then makes the
 * corners; getCenter averages them.
 */
public final class LatLngBounds {

	public final LatLng northeast;
	public final LatLng southwest;

	LatLngBounds(LatLng northeast, LatLng southwest) {
		this.northeast = northeast;
		this.southwest = southwest;
	}

	public LatLng getCenter() {
		return new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2);
	}


	public static final class Builder {
		private double north = -Double.MAX_VALUE;
		private double south = Double.MAX_VALUE;
		private double east = -Double.MAX_VALUE;
		private double west = Double.MAX_VALUE;
		private boolean empty = true;

		public Builder include(LatLng point) {
			if (point != null) {
				north = Math.max(north, point.latitude);
				south = Math.min(south, point.latitude);
				east = Math.max(east, point.longitude);
				west = Math.min(west, point.longitude);
				empty = false;
			}
			return this;
		}

		/** Null when no point was included. */
		public LatLngBounds build() {
			if (empty) {
				return null;
			}
			return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
		}
	}
}
