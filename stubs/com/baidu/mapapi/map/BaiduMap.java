// Stand-in for the Baidu Map SDK: the map of a MapView. It holds the overlays, the camera status
// and the location layer that the app sets, draws them through its view, and calls the app's
// listeners when the camera changes, the map is tapped or a marker is tapped.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private static final float MIN_ZOOM = 4;
	private static final float MAX_ZOOM = 21;

	private final AbstractMapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	final List<Overlay> overlays = new ArrayList<Overlay>();
	private final UiSettings uiSettings = new UiSettings();

	private MapStatus status = new MapStatus(0, new LatLng(0, 0), 0, 12, null);
	private float minZoom = MIN_ZOOM;
	private float maxZoom = MAX_ZOOM;
	private int mapType = MAP_TYPE_NORMAL;
	private boolean trafficEnabled;
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	MyLocationConfiguration myLocationConfiguration;
	InfoWindow infoWindow;

	OnMarkerClickListener markerClickListener;
	OnMapClickListener mapClickListener;
	OnMapLoadedCallback mapLoadedCallback;
	OnMapStatusChangeListener mapStatusChangeListener;

	BaiduMap(AbstractMapView view) {
		this.view = view;
	}

	// ---- overlays

	public final Overlay addOverlay(OverlayOptions options) {
		if (options == null) {
			return null;
		}
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		redraw();
		return overlay;
	}

	/** Removes every overlay and the info window. */
	public final void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		hideInfoWindow();
		redraw();
	}

	/** The markers whose positions lie in the bounds, bottom-most first. */
	public final List<Marker> getMarkersInBounds(LatLngBounds bounds) {
		List<Marker> found = new ArrayList<Marker>();
		if (bounds == null) {
			return found;
		}
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker) {
				LatLng p = ((Marker) overlay).position;
				if (p.latitude >= bounds.southwest.latitude && p.latitude <= bounds.northeast.latitude
						&& p.longitude >= bounds.southwest.longitude && p.longitude <= bounds.northeast.longitude) {
					found.add((Marker) overlay);
				}
			}
		}
		return found;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		overlay.map = null;
		redraw();
	}

	void bringToTop(Overlay overlay) {
		if (overlays.remove(overlay)) {
			overlays.add(overlay);
			redraw();
		}
	}

	void redraw() {
		view.invalidate();
	}

	public final void showInfoWindow(InfoWindow infoWindow) {
		hideInfoWindow();
		this.infoWindow = infoWindow;
		if (infoWindow != null) {
			view.showInfoWindow(infoWindow);
		}
	}

	public final void hideInfoWindow() {
		if (infoWindow != null) {
			view.hideInfoWindow(infoWindow);
			infoWindow = null;
		}
	}

	// ---- camera

	public final MapStatus getMapStatus() {
		return withBounds(status);
	}

	public final void setMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	/**
	 * Applies the change at once and the same way as setMapStatus, unlike the Baidu SDK, where
	 * this call moves the camera to the new status in an animation.
	 */
	public final void animateMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	public final float getMaxZoomLevel() {
		return maxZoom;
	}

	public final float getMinZoomLevel() {
		return minZoom;
	}

	/** Ignored unless MIN_ZOOM <= min <= max <= MAX_ZOOM. */
	public final void setMaxAndMinZoomLevel(float max, float min) {
		if (min > max || min < MIN_ZOOM || max > MAX_ZOOM) {
			return;
		}
		minZoom = min;
		maxZoom = max;
		if (status.zoom < min || status.zoom > max) {
			status = clamp(status);
			redraw();
		}
	}

	public final Projection getProjection() {
		return new Projection(status, view.getWidth(), view.getHeight());
	}

	public final UiSettings getUiSettings() {
		return uiSettings;
	}

	/** The stand-in draws no base map, so the type is only kept. */
	public final void setMapType(int type) {
		mapType = type;
	}

	public final boolean isTrafficEnabled() {
		return trafficEnabled;
	}

	/**
	 * Only stores the flag; this stub draws no traffic layer, unlike the Baidu SDK, which shows
	 * live traffic on the map while this is enabled.
	 */
	public final void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	// ---- location layer

	public final void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		redraw();
	}

	public final void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		redraw();
	}

	public final void setMyLocationConfiguration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
		redraw();
	}

	// ---- listeners

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public final void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		mapLoadedCallback = callback;
	}

	public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		mapStatusChangeListener = listener;
	}

	// ---- called by the view

	MapStatus currentStatus() {
		return status;
	}

	/** Applies a camera change now and tells the status listener on the main thread. */
	void changeStatus(MapStatusUpdate update) {
		if (update == null) {
			return;
		}
		final MapStatus before = getMapStatus();
		status = clamp(update.change.apply(status, view.getWidth(), view.getHeight(), minZoom, maxZoom));
		redraw();
		final MapStatus after = getMapStatus();
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnMapStatusChangeListener listener = mapStatusChangeListener;
				if (listener != null) {
					listener.onMapStatusChangeStart(before);
					listener.onMapStatusChange(after);
					listener.onMapStatusChangeFinish(after);
				}
			}
		});
	}

	/** Moves the camera while the map is dragged, telling the status listener as it goes. */
	void drag(MapStatus newStatus, boolean first, boolean last) {
		MapStatus before = getMapStatus();
		status = clamp(newStatus);
		redraw();
		OnMapStatusChangeListener listener = mapStatusChangeListener;
		if (listener != null) {
			if (first) {
				listener.onMapStatusChangeStart(before);
			}
			listener.onMapStatusChange(getMapStatus());
			if (last) {
				listener.onMapStatusChangeFinish(getMapStatus());
			}
		}
	}

	void mapLoaded() {
		OnMapLoadedCallback callback = mapLoadedCallback;
		if (callback != null) {
			callback.onMapLoaded();
		}
	}

	private MapStatus clamp(MapStatus s) {
		float zoom = Math.max(minZoom, Math.min(maxZoom, s.zoom));
		LatLng target = s.target == null ? status.target : s.target;
		return new MapStatus(s.rotate, target, s.overlook, zoom, null);
	}

	private MapStatus withBounds(MapStatus s) {
		int width = view.getWidth();
		int height = view.getHeight();
		LatLngBounds bound = null;
		if (width > 0 && height > 0) {
			Projection projection = new Projection(s, width, height);
			bound = new LatLngBounds.Builder()
					.include(projection.fromScreenLocation(new android.graphics.Point(0, 0)))
					.include(projection.fromScreenLocation(new android.graphics.Point(width, height)))
					.build();
		}
		return new MapStatus(s.rotate, s.target, s.overlook, s.zoom, bound);
	}
}
