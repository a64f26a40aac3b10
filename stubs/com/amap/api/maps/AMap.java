// Stand-in for the AMap SDK: the map of a MapView. It holds the overlays, the camera and the
// location layer that the app sets, draws them through its view, and calls the app's listeners
// when the camera changes, the map is tapped or a marker is tapped.
package com.amap.api.maps;

import java.util.ArrayList;
import java.util.List;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayOwner;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

public final class AMap {

	/** Locate once and move the camera to the position. */
	public static final int LOCATION_TYPE_LOCATE = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	private static final float MIN_ZOOM = 3;
	private static final float MAX_ZOOM = 20;
	private static final int TYPE_SHOW = 0;
	private static final int TYPE_FOLLOW = 2;
	private static final int TYPE_MAP_ROTATE = 3;
	private static final int TYPE_LOCATION_ROTATE = 4;

	private final AbstractMapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	/** Markers, polygons and circles, the last drawn on top. */
	final List<Object> overlays = new ArrayList<Object>();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);

	private LocationSource locationSource;
	private AMapLocationClient ownLocationClient;
	private boolean myLocationEnabled;
	MyLocationStyle myLocationStyle = new MyLocationStyle();
	/** The last position of the location layer, null before the first. */
	LatLng myLocation;

	OnMarkerClickListener markerClickListener;
	OnMapClickListener mapClickListener;
	OnMapLoadedListener mapLoadedListener;
	OnCameraChangeListener cameraChangeListener;

	private final OverlayOwner owner = new OverlayOwner() {
		@Override
		public void redraw() {
			view.invalidate();
		}

		@Override
		public void remove(Object overlay) {
			overlays.remove(overlay);
			view.invalidate();
		}

		@Override
		public void bringToTop(Object overlay) {
			if (overlays.remove(overlay)) {
				overlays.add(overlay);
				view.invalidate();
			}
		}
	};

	private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (location == null || !myLocationEnabled) {
				return;
			}
			boolean first = myLocation == null;
			myLocation = new LatLng(location.getLatitude(), location.getLongitude());
			int type = myLocationStyle.getMyLocationType();
			boolean follow = type == TYPE_FOLLOW || type == TYPE_MAP_ROTATE || type == TYPE_LOCATION_ROTATE;
			if (type != TYPE_SHOW && (first || follow)) {
				moveCamera(CameraUpdateFactory.changeLatLng(myLocation));
			}
			view.invalidate();
		}
	};

	AMap(AbstractMapView view) {
		this.view = view;
	}

	// ---- overlays

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, owner);
		overlays.add(marker);
		view.invalidate();
		return marker;
	}

	public Polygon addPolygon(PolygonOptions options) {
		Polygon polygon = new Polygon(options, owner);
		overlays.add(polygon);
		view.invalidate();
		return polygon;
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(options, owner);
		overlays.add(circle);
		view.invalidate();
		return circle;
	}

	/** Removes every overlay and the location layer's position. */
	public void clear() {
		clear(false);
	}

	/** Removes every overlay; the location layer's position stays when isKeepMyLocationOverlay. */
	public void clear(boolean isKeepMyLocationOverlay) {
		for (Object overlay : new ArrayList<Object>(overlays)) {
			if (overlay instanceof Marker) {
				((Marker) overlay).remove();
			} else if (overlay instanceof Polygon) {
				((Polygon) overlay).remove();
			} else if (overlay instanceof Circle) {
				((Circle) overlay).remove();
			}
		}
		overlays.clear();
		if (!isKeepMyLocationOverlay) {
			myLocation = null;
		}
		view.invalidate();
	}

	/** The markers on the map whose positions lie on the screen, bottom-most first. */
	public List<Marker> getMapScreenMarkers() {
		List<Marker> found = new ArrayList<Marker>();
		MapProjection projection = projection();
		for (Object overlay : overlays) {
			if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) {
				android.graphics.Point p = projection.toScreenLocation(((Marker) overlay).getPosition());
				if (p.x >= 0 && p.y >= 0 && p.x <= view.getWidth() && p.y <= view.getHeight()) {
					found.add((Marker) overlay);
				}
			}
		}
		return found;
	}

	// ---- camera

	public void moveCamera(CameraUpdate update) {
		changeCamera(update);
	}

	public void animateCamera(CameraUpdate update) {
		changeCamera(update);
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	// ---- location layer

	public void setLocationSource(LocationSource source) {
		if (myLocationEnabled && locationSource != null) {
			locationSource.deactivate();
		}
		locationSource = source;
		if (myLocationEnabled) {
			activateLocation();
		}
	}

	/** Turns the location layer on (activating the location source) or off (deactivating it). */
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (enabled) {
			activateLocation();
		} else {
			if (locationSource != null) {
				locationSource.deactivate();
			}
			stopOwnLocation();
			view.invalidate();
		}
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style == null ? new MyLocationStyle() : style;
		view.invalidate();
	}

	public void setMyLocationType(int type) {
		myLocationStyle.myLocationType(type);
	}

	/** Without a location source of the app's, the map locates the device itself. */
	private void activateLocation() {
		if (locationSource != null) {
			stopOwnLocation();
			locationSource.activate(locationListener);
			return;
		}
		if (ownLocationClient == null) {
			ownLocationClient = new AMapLocationClient(view.getContext());
			ownLocationClient.setLocationListener(new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation location) {
					if (location != null && location.getErrorCode() == 0) {
						locationListener.onLocationChanged(location);
					}
				}
			});
		}
		ownLocationClient.startLocation();
	}

	private void stopOwnLocation() {
		if (ownLocationClient != null) {
			ownLocationClient.onDestroy();
			ownLocationClient = null;
		}
	}

	// ---- listeners

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mapLoadedListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	// ---- called by the view

	CameraPosition camera() {
		return camera;
	}

	MapProjection projection() {
		return new MapProjection(camera, view.getWidth(), view.getHeight());
	}

	/** Applies a camera change now and tells the camera listener on the main thread. */
	private void changeCamera(CameraUpdate update) {
		if (update == null) {
			return;
		}
		camera = clamp(update.change.apply(camera, view.getWidth(), view.getHeight(), MIN_ZOOM, MAX_ZOOM));
		view.invalidate();
		final CameraPosition now = camera;
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnCameraChangeListener listener = cameraChangeListener;
				if (listener != null) {
					listener.onCameraChange(now);
					listener.onCameraChangeFinish(now);
				}
			}
		});
	}

	/** Moves the camera while the map is dragged, telling the camera listener as it goes. */
	void drag(CameraPosition position, boolean last) {
		camera = clamp(position);
		view.invalidate();
		OnCameraChangeListener listener = cameraChangeListener;
		if (listener != null) {
			listener.onCameraChange(camera);
			if (last) {
				listener.onCameraChangeFinish(camera);
			}
		}
	}

	void mapLoaded() {
		OnMapLoadedListener listener = mapLoadedListener;
		if (listener != null) {
			listener.onMapLoaded();
		}
	}

	void destroy() {
		if (myLocationEnabled && locationSource != null) {
			locationSource.deactivate();
		}
		stopOwnLocation();
		myLocationEnabled = false;
		overlays.clear();
	}

	private static CameraPosition clamp(CameraPosition position) {
		return new CameraPosition(position.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom)));
	}
}
