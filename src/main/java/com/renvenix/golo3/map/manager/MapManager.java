package com.renvenix.golo3.map.manager;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationListener;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.MapPopupInfo;
import com.renvenix.golo3.map.logic.mode.MapSearchCallback;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.map.logic.mode.PoiSearchListener;
import com.renvenix.golo3.map.manager.baidu.BaseMapManager;
import com.renvenix.golo3.tools.SharePreferenceUtils;

import java.util.List;

/**
 * 地图管理：BaseMapManager（百度地图）加上各界面使用的名称。The map lives in a fragment added to the
 * given fragment manager; its lifecycle follows the screen through resume/pause/stop/destroy.
 * Search results go to the listeners set here: POI pages to the LocationListener,
 * MapSearchCallback and PoiSearchListener, input suggestions to the MapSearchCallbacks.
 * Location fixes handed to the map (moveToLocation / updateLocation) draw the location marker and
 * move the camera; the screens hear of the fix from their locator, not from here.
 */
public class MapManager extends BaseMapManager {

	/** 百度地图 */
	public static final int MAP_TYPE_BAIDU = 0;

	private LocationListener locationListener;
	private LocationListener.MapSearchCallback mapSearchCallback;
	private MapSearchCallback searchCallback;
	private MapSearchCallback.LocationListener locatedListener;
	private PoiSearchListener poiSearchListener;
	private boolean searchReady = false;

	private final LocationListener poiAdapter = new LocationListener() {
		@Override
		public void onPoiResult(MapPopupInfo info) {
			if (locationListener != null) {
				locationListener.onPoiResult(info);
			}
			if (mapSearchCallback != null) {
				mapSearchCallback.showSearchPopup(info);
			}
			if (searchCallback != null) {
				searchCallback.showSearchResults(info);
			}
			if (poiSearchListener != null) {
				poiSearchListener.onSearchResult(info);
			}
		}

		@Override
		public void onPoiNotFound() {
			if (locationListener != null) {
				locationListener.onPoiNotFound();
			}
			if (searchCallback != null) {
				searchCallback.showNoResultToast();
			}
			if (poiSearchListener != null) {
				poiSearchListener.onSearchResult(null);
			}
		}
	};

	private final LocationListener.MapSearchCallback suggestionAdapter = new LocationListener.MapSearchCallback() {
		@Override
		public void onSuggestionResult(MapPopupInfo info) {
			if (mapSearchCallback != null) {
				mapSearchCallback.onSuggestionResult(info);
				if (info != null) {
					mapSearchCallback.showSearchPopup(info);
				}
			}
			if (searchCallback != null && info != null) {
				searchCallback.showSuggestions(info);
			}
		}
	};

	public MapManager(Context context) {
		super(context);
	}

	// ----- map lifecycle -----

	/** Adds the map fragment to container containerId; the zoom is kept under zoomKey when given. */
	public void attachMap(FragmentManager fragmentManager, SharePreferenceUtils preferences, String zoomKey, int containerId) {
		mapViewOnCreate(fragmentManager, preferences, zoomKey, containerId);
	}

	public void initMap(FragmentManager fragmentManager, SharePreferenceUtils preferences, String zoomKey, int containerId) {
		mapViewOnCreate(fragmentManager, preferences, zoomKey, containerId);
	}

	public void initMapView(FragmentManager fragmentManager, SharePreferenceUtils preferences, String zoomKey, int containerId) {
		mapViewOnCreate(fragmentManager, preferences, zoomKey, containerId);
	}

	/** Turns on map clicks once the map is attached. */
	public void init() {
		enableMapClick();
	}

	public void reload() {
		loadMap();
	}

	public void resume() {
		mapViewOnResume();
	}

	public void onResume() {
		mapViewOnResume();
	}

	public void startRender() {
		mapViewOnResume();
	}

	public void pause() {
		mapViewOnPause();
	}

	public void onPause() {
		mapViewOnPause();
	}

	public void stopRender() {
		mapViewOnPause();
	}

	public void stop() {
		mapViewOnStop();
	}

	public void onStop() {
		mapViewOnStop();
	}

	public void stopUpdates() {
		mapViewOnStop();
	}

	public void destroy() {
		mapViewOnDestroy();
	}

	public void onDestroy() {
		mapViewOnDestroy();
	}

	public BaiduMap getMap() {
		return getBaiduMap();
	}

	public BaiduMap getMapEngine() {
		return getBaiduMap();
	}

	public int getMapType() {
		return MAP_TYPE_BAIDU;
	}

	// ----- camera -----

	public void setZoom(float zoom) {
		setMapZoomValue(zoom);
		zoomMapTo(zoom);
	}

	public void setZoomLevel(int zoom) {
		setZoom(zoom);
	}

	public void animateTo(boolean isGps, LcLatlng point) {
		moveToPoint(isGps, point);
	}

	public void moveCamera(boolean isGps, LcLatlng point) {
		moveToPoint(isGps, point);
	}

	public void moveTo(boolean isGps, LcLatlng point) {
		moveToPoint(isGps, point);
	}

	public void moveToPosition(boolean isGps, LcLatlng point) {
		moveToPoint(isGps, point);
	}

	public void setCenter(boolean isGps, LcLatlng point) {
		moveToPoint(isGps, point);
	}

	/** A Baidu point. */
	public void setCenter(LcLatlng point) {
		moveToPoint(false, point);
	}

	/** Fits all points in view. */
	public void zoomToSpan(boolean isGps, List<LcLatlng> points) {
		if (points != null && !points.isEmpty()) {
			zoomToFit(isGps, points);
		}
	}

	public void zoomToPoints(boolean isGps, List<LcLatlng> points) {
		zoomToSpan(isGps, points);
	}

	public void showPoints(boolean isGps, List<LcLatlng> points) {
		zoomToSpan(isGps, points);
	}

	public void showLatLngs(boolean isGps, List<LcLatlng> points) {
		zoomToSpan(isGps, points);
	}

	public void showUserMarkers(boolean isGps, List<LcLatlng> points) {
		zoomToSpan(isGps, points);
	}

	public LcLatlng fromScreenLocation(Point point) {
		return screenToLatLng(point);
	}

	// ----- markers and overlays -----

	public int addMarker(CarMarkerOptions options) {
		return addCarMarker(options);
	}

	/** A marker that shows the given view at a Baidu point. */
	public int addMarker(LcLatlng point, TextView view) {
		CarMarkerOptions options = new CarMarkerOptions();
		options.setLatlng(point);
		options.setView(view);
		return addCarMarker(options);
	}

	/** A marker with the given icon at a point of a trip (fault, alarm...). */
	public int addTypeMarker(boolean isGps, LcLatlng point, int iconRes) {
		return addMarker(isGps, point, iconRes);
	}

	/** Follows the car during a replay: the camera moves to its new position. */
	public void moveCarMarker(boolean isGps, LcLatlng point) {
		moveToPoint(isGps, point);
	}

	/** A Baidu point of the car: the camera moves there. */
	public void setCarLocation(LcLatlng point) {
		moveToPoint(false, point);
	}

	public void clearMarkers() {
		removeAllMarkers();
	}

	public void clearOverlays() {
		clearMap();
	}

	public void addRouteSegment(RouteSegment route) {
		drawRoute(route);
	}

	public void drawPolygon(boolean isGps, List<LcLatlng> points) {
		showPolygon(isGps, points);
	}

	public void setLocationEnabled(boolean enabled) {
		setMyLocationEnabled(enabled);
	}

	public void setMarkerClickListener(MarkerClickListener listener) {
		super.setMarkerClickListener(listener);
	}

	public void setOnMarkerClickListener(MarkerClickListener listener) {
		setMarkerClickListener(listener);
	}

	/** Told each time the map has (re)loaded, so a screen can put its markers back. */
	public void setOnMapRefreshListener(MapCallbacks.MapLoadedListener listener) {
		setMapLoadedListener(listener);
	}

	// ----- location handed to the map -----

	/** Draws the location marker (icon markerRes) at the fix and moves the camera there, zoomed to zoom. */
	public void moveToLocation(LocationResult result, float zoom, int markerRes) {
		addMyLocationMarker(result, zoom, markerRes);
	}

	public void updateLocation(LocationResult result, float zoom, int markerRes) {
		moveToLocation(result, zoom, markerRes);
	}

	// ----- search -----

	/** Prepares POI search and input suggestions; their results go to the listeners set here. */
	public void initSearch() {
		if (!searchReady) {
			initPoiSearch(poiAdapter);
			initSuggestionSearch(suggestionAdapter);
			searchReady = true;
		}
	}

	public void setLocationListener(LocationListener listener) {
		this.locationListener = listener;
		initSearch();
	}

	public void setLocationListener(MapSearchCallback.LocationListener listener) {
		this.locatedListener = listener;
	}

	public void setMapSearchCallback(LocationListener.MapSearchCallback callback) {
		this.mapSearchCallback = callback;
		initSearch();
	}

	public void setSearchCallback(MapSearchCallback callback) {
		this.searchCallback = callback;
		initSearch();
	}

	public void setPoiSearchListener(PoiSearchListener listener) {
		this.poiSearchListener = listener;
		initSearch();
	}

	@Override
	public void requestSuggestion(String city, String keywords) {
		initSearch();
		super.requestSuggestion(city, keywords);
	}

	@Override
	public void searchNearby(String keyword, double latitude, double longitude, int pageSize, int currentPage, int radius) {
		initSearch();
		super.searchNearby(keyword, latitude, longitude, pageSize, currentPage, radius);
	}

	public void searchPoi(String city, String keywords) {
		initSearch();
		searchPoiInCity(city, keywords);
	}
}
