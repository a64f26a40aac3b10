// Stand-in for the Baidu Map SDK: builds the camera changes of a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

	private MapStatusUpdateFactory() {
	}

	public static MapStatusUpdate newLatLng(final LatLng latLng) {
		return new MapStatusUpdate(new MapStatusUpdate.Change() {
			@Override
			public MapStatus apply(MapStatus current, int width, int height, float minZoom, float maxZoom) {
				return new MapStatus(current.rotate, latLng, current.overlook, current.zoom, null);
			}
		});
	}

	public static MapStatusUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
		return new MapStatusUpdate(new MapStatusUpdate.Change() {
			@Override
			public MapStatus apply(MapStatus current, int width, int height, float minZoom, float maxZoom) {
				return new MapStatus(current.rotate, latLng, current.overlook, zoom, null);
			}
		});
	}

	/** Centres the bounds and picks the largest zoom at which they fit the map. */
	public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
		return new MapStatusUpdate(new MapStatusUpdate.Change() {
			@Override
			public MapStatus apply(MapStatus current, int width, int height, float minZoom, float maxZoom) {
				return fit(current, bounds, width, height, minZoom, maxZoom);
			}
		});
	}

	/** Like newLatLngBounds(bounds), but fits the bounds into width x height pixels. */
	public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height) {
		return new MapStatusUpdate(new MapStatusUpdate.Change() {
			@Override
			public MapStatus apply(MapStatus current, int mapWidth, int mapHeight, float minZoom, float maxZoom) {
				return fit(current, bounds, width, height, minZoom, maxZoom);
			}
		});
	}

	public static MapStatusUpdate newMapStatus(final MapStatus status) {
		return new MapStatusUpdate(new MapStatusUpdate.Change() {
			@Override
			public MapStatus apply(MapStatus current, int width, int height, float minZoom, float maxZoom) {
				return new MapStatus(Float.isNaN(status.rotate) ? current.rotate : status.rotate,
						status.target == null ? current.target : status.target,
						Float.isNaN(status.overlook) ? current.overlook : status.overlook,
						Float.isNaN(status.zoom) ? current.zoom : status.zoom, null);
			}
		});
	}

	public static MapStatusUpdate zoomIn() {
		return zoomBy(1);
	}

	public static MapStatusUpdate zoomOut() {
		return zoomBy(-1);
	}

	public static MapStatusUpdate zoomTo(final float zoom) {
		return new MapStatusUpdate(new MapStatusUpdate.Change() {
			@Override
			public MapStatus apply(MapStatus current, int width, int height, float minZoom, float maxZoom) {
				return new MapStatus(current.rotate, current.target, current.overlook, zoom, null);
			}
		});
	}

	private static MapStatusUpdate zoomBy(final float amount) {
		return new MapStatusUpdate(new MapStatusUpdate.Change() {
			@Override
			public MapStatus apply(MapStatus current, int width, int height, float minZoom, float maxZoom) {
				return new MapStatus(current.rotate, current.target, current.overlook, current.zoom + amount, null);
			}
		});
	}

	private static MapStatus fit(MapStatus current, LatLngBounds bounds, int width, int height, float minZoom, float maxZoom) {
		if (bounds == null) {
			return current;
		}
		float zoom = Projection.zoomToFit(bounds.southwest, bounds.northeast, width, height, minZoom, maxZoom);
		return new MapStatus(current.rotate, bounds.getCenter(), current.overlook, zoom, null);
	}
}
