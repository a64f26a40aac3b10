// Stand-in for the AMap SDK (internal): the Web Mercator projection of the stand-in map
// (256 x 2^zoom pixels around the world, north up).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

final class MapProjection {

	private static final double MAX_LATITUDE = 85.05112878;

	private final CameraPosition camera;
	private final int width;
	private final int height;

	MapProjection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	Point toScreenLocation(LatLng latLng) {
		double x = worldX(latLng.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom);
		double y = worldY(latLng.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom);
		return new Point((int) Math.round(width / 2.0 + x), (int) Math.round(height / 2.0 + y));
	}

	LatLng fromScreenLocation(Point point) {
		double x = worldX(camera.target.longitude, camera.zoom) + point.x - width / 2.0;
		double y = worldY(camera.target.latitude, camera.zoom) + point.y - height / 2.0;
		double size = worldSize(camera.zoom);
		double n = Math.PI * (1 - 2 * y / size);
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / size * 360 - 180);
	}

	/** Pixels per metre at the camera's centre. */
	double pixelsPerMetre() {
		double metresPerPixel = Math.cos(Math.toRadians(camera.target.latitude)) * 2 * Math.PI * 6378137.0
				/ worldSize(camera.zoom);
		return 1 / metresPerPixel;
	}

	static double worldSize(float zoom) {
		return 256 * Math.pow(2, zoom);
	}

	static double worldX(double longitude, float zoom) {
		return (longitude + 180) / 360 * worldSize(zoom);
	}

	static double worldY(double latitude, float zoom) {
		double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize(zoom);
	}

	/** The largest zoom at which the rectangle sw..ne fits width x height pixels. */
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
