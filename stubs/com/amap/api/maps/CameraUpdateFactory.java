// Stand-in for the AMap SDK: builds the camera changes of a map.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate changeLatLng(final LatLng latLng) {
		return new CameraUpdate(new CameraUpdate.Change() {
			@Override
			public CameraPosition apply(CameraPosition current, int width, int height, float minZoom, float maxZoom) {
				return new CameraPosition(latLng, current.zoom);
			}
		});
	}

	public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
		return new CameraUpdate(new CameraUpdate.Change() {
			@Override
			public CameraPosition apply(CameraPosition current, int width, int height, float minZoom, float maxZoom) {
				return new CameraPosition(latLng, zoom);
			}
		});
	}

	public static CameraUpdate zoomTo(final float zoom) {
		return new CameraUpdate(new CameraUpdate.Change() {
			@Override
			public CameraPosition apply(CameraPosition current, int width, int height, float minZoom, float maxZoom) {
				return new CameraPosition(current.target, zoom);
			}
		});
	}

	/** Centres the bounds and picks the largest zoom at which they fit inside the padding. */
	public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
		return new CameraUpdate(new CameraUpdate.Change() {
			@Override
			public CameraPosition apply(CameraPosition current, int width, int height, float minZoom, float maxZoom) {
				LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
						(bounds.southwest.longitude + bounds.northeast.longitude) / 2);
				float zoom = MapProjection.zoomToFit(bounds.southwest, bounds.northeast, width - 2 * padding,
						height - 2 * padding, minZoom, maxZoom);
				return new CameraPosition(centre, zoom);
			}
		});
	}
}
