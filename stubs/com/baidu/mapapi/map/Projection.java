// Stand-in for the Baidu Map SDK: converts between points on the map and pixels on the map view.
// The map is drawn in the Web Mercator projection (256 x 2^zoom pixels around the world), north
// up; rotation and tilt are kept in the status but not drawn.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

	private static final double MAX_LATITUDE = 85.05112878;

	private final MapStatus status;
	private final int width;
	private final int height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng latLng) {
		if (latLng == null) {
			return null;
		}
		double x = worldX(latLng.longitude, status.zoom) - worldX(status.target.longitude, status.zoom);
		double y = worldY(latLng.latitude, status.zoom) - worldY(status.target.latitude, status.zoom);
		return new Point((int) Math.round(width / 2.0 + x), (int) Math.round(height / 2.0 + y));
	}

	public LatLng fromScreenLocation(Point point) {
		if (point == null) {
			return null;
		}
		double x = worldX(status.target.longitude, status.zoom) + point.x - width / 2.0;
		double y = worldY(status.target.latitude, status.zoom) + point.y - height / 2.0;
		return new LatLng(latitudeOf(y, status.zoom), longitudeOf(x, status.zoom));
	}

	static double worldSize(float zoom) {
		return 256 * Math.pow(2, zoom);
	}

	static double worldX(double longitude, float zoom) {
		return (longitude + 180) / 360 * worldSize(zoom);
	}

	static double worldY(double latitude, float zoom) {
		double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
		double mercator = Math.log(Math.tan(lat) + 1 / Math.cos(lat));
		return (1 - mercator / Math.PI) / 2 * worldSize(zoom);
	}

	static double longitudeOf(double x, float zoom) {
		return x / worldSize(zoom) * 360 - 180;
	}

	static double latitudeOf(double y, float zoom) {
		double n = Math.PI * (1 - 2 * y / worldSize(zoom));
		return Math.toDegrees(Math.atan(Math.sinh(n)));
	}

	/** The largest zoom at which the rectangle from sw to ne fits width x height pixels. */
	static float zoomToFit(LatLng sw, LatLng ne, int width, int height, float minZoom, float maxZoom) {
		if (width <= 0 || height <= 0) {
			return maxZoom;
		}
		double dx = worldX(ne.longitude, 0) - worldX(sw.longitude, 0);
		double dy = worldY(sw.latitude, 0) - worldY(ne.latitude, 0);
		double zoom = maxZoom;
		if (dx > 0) {
			zoom = Math.min(zoom, Math.log(width / dx) / Math.log(2));
		}
		if (dy > 0) {
			zoom = Math.min(zoom, Math.log(height / dy) / Math.log(2));
		}
		// A hundredth of a level less keeps points on the edge inside the view.
		return (float) Math.max(minZoom, Math.min(maxZoom, zoom - 0.01));
	}
}
