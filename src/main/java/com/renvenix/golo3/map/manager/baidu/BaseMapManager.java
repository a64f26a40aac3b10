/*
 * Wraps one Baidu map fragment and the SDK search services for the app's map screens.
 * mapViewOnCreate adds the fragment and creates fresh marker and descriptor lists. The lifecycle
 * methods then move mapState forward, and the drawing and marker methods act only while mapState
 * is below 3, which means after create or resume and before pause. Markers added here are recorded
 * as MarkerInfo entries, so they can be found again by index, tag or exact coordinates. Icons made
 * here are kept in bitmapDescriptors until clearMap recycles them. Geocoder, POI, route and
 * suggestion results arrive in the listener methods this class implements and are passed on to
 * stored listeners or as numbered fireEvent codes.
 */
package com.renvenix.golo3.map.manager.baidu;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.renvenix.golo3.map.logic.mode.GoloDrivingRouteOverlay;
import com.renvenix.golo3.map.logic.mode.GoloWalkingRouteOverlay;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationListener;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.LocationSuggestion;
import com.renvenix.golo3.map.logic.mode.MapPopupInfo;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.map.logic.mode.RouteColorSegment;
import com.renvenix.golo3.map.manager.CarMarkerOptions;
import com.renvenix.golo3.map.manager.DistanceUtil;
import com.renvenix.golo3.map.manager.MapListener;
import com.renvenix.golo3.map.manager.RouteSegment;
import com.renvenix.golo3.map.manager.listener.MapLoadListener;
import com.renvenix.golo3.tools.BaseLogic;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 地图管理
 */
public class BaseMapManager extends BaseLogic implements BaiduMap.OnMapClickListener,BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener,
																					OnGetPoiSearchResultListener,OnGetRoutePlanResultListener,OnGetSuggestionResultListener {
	/**
	 * Exclusive upper bound on the points drawRoute will draw as one polyline. drawHistoryRoute
	 * returns it when it has no marker index to give, and drawColoredRoute draws nothing once
	 * getPointCount reaches it.
	 */
	public static int maxPointCount = 10000;
	private String tag = BaseMapManager.class.getSimpleName();
	private MapListener mapListener;
	private boolean initialized = false;
	/**
	 * Each instance keeps its own list, and each mapViewOnCreate replaces it.
	 * Indexes returned by addMarker and addCarMarker point into it.
	 */
	private List<MarkerInfo> markers = null;
	public List<BitmapDescriptor> bitmapDescriptors = null;
	private GoloSupportMapFragment mapFragment = null;
	private BaiduMap baiduMap = null;
	private float minZoom = 3;
	private float maxZoom = 20;
	private float zoomLevel = 17;
	/**
	 * Lifecycle stage: 0 after mapViewOnCreate, 1 after resume, 3 after pause, 4 after stop and 5
	 * after destroy. Drawing and marker methods test mapState < 3, so they do nothing from pause
	 * onward.
	 */
	private int mapState = 0;
	/**
	 * Candidate storage roots that getExtSdcardPath tries in this order. The first writable one is
	 * passed to SDKInitializer.
	 */
	private static String[] sdcardPaths = new String[] {"/storage/sdcard1","/storage/extSdCard"};
	
	/**
	 * Holds the FragmentManager passed to mapViewOnCreate; mapViewOnDestroy uses it to remove the
	 * fragment and then sets it to null.
	 */
	private FragmentManager activity;
	/**
	 * Holds the transaction begun in mapViewOnCreate, which adds the map fragment.
	 */
	private FragmentTransaction fragmentManager;
	
	/**
	 * 位置信息
	 */
	private LocationListener poiListener;
	private MarkerClickListener markerClickListener;
	/**
	 * 位置信息查询
	 */
	private GeoCoder geoCoder;
	private RoutePlanSearch routePlanSearch;
	private PoiSearch poiSearch = null;
	/**
	 * Set only by searchRoute and read by the route result callbacks. While it is -1, they draw
	 * with startIcon and endIcon, or with the -1,-1 defaults, instead of these indexes.
	 */
	private int routeStartIndex = -1;
	private int routeEndIndex = -1;
	
	/**
	 * Descriptions that are put on LcLatlng points. addOverlayMarker copies a non-empty
	 * description into MarkerInfo's tag, and removeMarkers matches on that tag.
	 */
	public static String locationMarkerTag = "locationMarker";
	public static String trackStartMarkerTag = "trackStartMarker";
	public static String trackCarMarkerTag = "trackCarMarker";
	public static String endPointTag = "endPoint";
	
	/**
	 * Route end icons built by searchRouteBetween for the next route overlay. clearMap resets both
	 * to null.
	 */
	private BitmapDescriptor startIcon = null;
	private BitmapDescriptor endIcon = null;
	/**
	 * suggetion
	 */
	private  SuggestionSearch  suggestionSearch;
	private LocationListener.MapSearchCallback suggestionListener;
	
	
	/**
	 * Index in markers of the latest track start marker, or -1 when addCarMarker could not add it.
	 */
	private int trackStartMarkerIndex;
	Context context;
	/**
	 * First point of the last history route drawn. drawRealTimeRoute reuses it for its start
	 * marker; while it is still null, that start marker is not added.
	 */
	private LcLatlng startPoint = null;
	
	
	/**
	 * Set true for the duration of clearMap.
	 */
	private boolean clearing = false;
	/**
	 * Index from addCarMarker of the latest my-location marker, or -1 when none could be added.
	 */
	private int locationMarkerIndex = -1;
	private SharePreferenceUtils preferenceUtils;
	/**
	 * Preference key for the saved zoom. When it is null or empty, the zoom is neither read nor
	 * written.
	 */
	private String zoomKey = null;
	/**
	 * Told onClearing(true) at the start of each clearMap.
	 */
	private MapLoadListener loadListener;

	/**
	 * Returns the first entry of sdcardPaths that passes isSdcardWritable, or null when none does.
	 */
	private static  String getExtSdcardPath(){
		for (int i = 0; i < sdcardPaths.length; i++) {
			if(isSdcardWritable(sdcardPaths[i])){
				return sdcardPaths[i];
			}
		}
		return null;
	}
	/**
	 * 判断sdcard是否可用
	 * @param sdDir
	 * @return
	 */
	private static boolean isSdcardWritable(String sdDir){
		// Proves that the directory is writable by creating and deleting a .test file in it. A
		// directory that is missing and cannot be made, a failed create, or any exception gives
		// false.
		boolean ret = false;
		if(sdDir != null){
			File sdFile = new File(sdDir);
			if(!sdFile.isDirectory() && !sdFile.mkdirs()){
				return false;
			}
			File tmp = new File(sdFile,".test");
			try{
				// A leftover .test file is deleted first, because createNewFile returns false when
				// the file already exists.
				if(tmp.exists()){
					tmp.delete();
				}
				if(tmp.createNewFile()){
					tmp.delete();
					ret = true;
				}
			}catch (Exception e) {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Only stores the context, which the Toasts use. No map exists until mapViewOnCreate runs.
	 */
	public BaseMapManager(Context context) {
		this.context = context;
	}
	
	public int getDefaultCode() {
		return 0;
	}

	/**
	 * 初始化地图组件
	 * 
	 * @param application
	 */
	public static void initMapSdk(Application application) {
		/**
		 *  在使用  SDK各组件之前初始化 context信息，传入APPLIcATION
		 * */
		SDKInitializer.initialize(getExtSdcardPath(), application);
	}

	/**
	 * Each call creates new marker and descriptor lists, so entries from an earlier map are
	 * forgotten. It then builds options with zero overlook and the saved zoom, and adds a new
	 * fragment to containerId under the tag map_fragment. Listener setup waits for the fragment's
	 * load callback.
	 */
	public void mapViewOnCreate(FragmentManager activity,SharePreferenceUtils preferenceUtils,String zoomKey,int containerId) {
		bitmapDescriptors = new ArrayList<BitmapDescriptor>();
		markers = new ArrayList<MarkerInfo>();
		this.preferenceUtils = preferenceUtils;
		this.zoomKey = zoomKey;
		
		// This local shadows the field, so the saved zoom only seeds the first camera and the
		// field zoomLevel keeps its value.
		float zoomLevel = 17f;
		if(this.preferenceUtils != null && !StringUtils.isEmpty(zoomKey)  && zoomLevel > 0){
			zoomLevel = this.preferenceUtils.getZoom(zoomKey);
		}
		
		MapStatus ms = new MapStatus.Builder().overlook(0).zoom(zoomLevel).build();
		BaiduMapOptions options = new BaiduMapOptions().mapStatus(ms).compassEnabled(false).
				zoomControlsEnabled(false);
		
		LogUtils.log(tag,"mapViewOnCreat0000:"+zoomLevel);
		this.activity = activity;
		mapFragment = new GoloSupportMapFragment(options);
		this.fragmentManager = this.activity.beginTransaction();
		if (this.fragmentManager != null && !mapFragment.isAdded()) {
			this.fragmentManager.add(containerId, mapFragment, "map_fragment").commit();
		}else{
			this.fragmentManager.show(mapFragment);
		}
		// On load, the callback runs loadMap and then attaches the status listener, so both reach
		// the map before the screen is told it loaded.
		mapFragment.setMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				loadMap();
				setMapStatusChangeListener();
				// loadMap hands the map's loaded callback to the screen's listener only now, after
				// the one load event, so the screen is told here.
				if (mapListener != null) {
					mapListener.onMapLoaded();
				}
			}
		});
		mapState = 0;
	}
	
	/**
	 * Resumes the fragment, caches the BaiduMap, attaches the status listener again and reapplies
	 * the saved zoom. For example, a saved zoom of 15 makes setMapZoomValue(15) set the field
	 * zoomLevel to 15, which zoomMapTo applies and writes back. Setting mapState to 1 re-enables
	 * drawing.
	 */
	public void mapViewOnResume() {
		if (mapFragment != null) {
			LogUtils.log(tag,"mapViewOnResume:"+zoomKey);
			mapFragment.onResume();
			// The return value is ignored. The call fills baiduMap, which
			// setMapStatusChangeListener below needs.
			getBaiduMap();
			setMapStatusChangeListener();
			float zoomLevel = 17f;
			if(this.preferenceUtils != null && !StringUtils.isEmpty(zoomKey)){
				zoomLevel = this.preferenceUtils.getZoom(zoomKey);
				LogUtils.log(tag,"mapViewOnResume1111:"+zoomLevel);
				setMapZoomValue(zoomLevel);
			}
			mapState = 1;
		}
	}
	public void mapViewOnPause() {
		if (mapFragment != null) {
			LogUtils.log(tag,"mapViewOnPause");
			// mapState changes before the fragment pauses, so drawing calls stop taking effect
			// from this point.
			mapState = 3;
			mapFragment.onPause();
		}
	}

	public void mapViewOnStop() {
		if (mapFragment != null) {
			LogUtils.log(tag,"mapViewOnStop");
			mapFragment.onStop();
		}
		// Set to 4 even when there is no fragment.
		mapState = 4;
	}
	
	public void mapViewOnDestroy() {
		// Search services are released first. The fragment is then destroyed and removed with
		// commitAllowingStateLoss, which does not throw if the activity state was already saved.
		// After the nulling below, getBaiduMap returns null and every method guarded by baiduMap
		// does nothing until mapViewOnCreate runs again.
		releaseResources();
		LogUtils.log(tag,"mapViewOnDestroy");
		if (mapFragment != null) {
			mapFragment.onDestroy();
			if (activity != null) {
				activity.beginTransaction().remove(mapFragment).commitAllowingStateLoss();
				activity = null;
			}
		}
		mapFragment = null;
		baiduMap = null;
		mapState = 5;
	}
	
	/**
	 * Fetches the fragment's map once and caches it, and returns null without a fragment. Many
	 * methods test the cached field rather than calling this, so they stay inert until loadMap or
	 * mapViewOnResume has called it.
	 */
	public BaiduMap getBaiduMap(){
		if(mapFragment != null){
			if(baiduMap == null){
				baiduMap = mapFragment.getMap();
			}
			return baiduMap;
		}
		return null;
	} 
	
	/** A screen's own map-loaded listener, told in addition to the base screen's. */
	public void setMapLoadedListener(com.renvenix.golo3.map.manager.MapCallbacks.MapLoadedListener l) {
		// Does nothing unless setMapListener ran first.
		if (mapListener != null) {
			mapListener.addMapLoadedListener(l);
		}
	}

	public void setMapListener(final MapListener l) {
		// Only stores the listener. loadMap and setMapStatusChangeListener hand it to the map, so
		// it must be set before those run.
		this.mapListener = l;
		LogUtils.log(tag,"setMapListener:"+mapListener);
	}
	
	public void loadMap(){
		if(getBaiduMap() != null){
			LogUtils.log(tag,"loadMap:"+mapListener);
			// The zoom limits apply only here, so a setMaxZoomLevel call made after the map loaded
			// has no effect until loadMap runs again.
			baiduMap.setMaxAndMinZoomLevel(maxZoom, minZoom);
			baiduMap.setOnMarkerClickListener(this);
			baiduMap.setOnMapLoadedCallback(mapListener);
		}else{
			LogUtils.log(tag,"loadMap null");
		}
	}
	
	public void setMapStatusChangeListener(){
		// Uses the cached field rather than getBaiduMap, so it does nothing before the map has
		// been fetched.
		if (baiduMap != null) {
			LogUtils.log(tag,"setMapStatusChangeListener");
			baiduMap.setOnMapStatusChangeListener(mapListener);
		}
	}
	
	/**
	 * 设置地图最大放大级别
	 * 
	 * @param maxzoom
	 */
	public void setMaxZoomLevel(int maxzoom){
		maxZoom = maxzoom;
	}
	
	public void zoomMapTo(float zoomLevel){
		if (baiduMap != null) {
			LogUtils.log(tag,"zoomMapTo:"+zoomLevel+":"+zoomKey);
			// A level of -1, which getZoomLevel returns when there is no map, is replaced by 17.
			// The applied level is saved under zoomKey, so create and resume restore it. For
			// example, zoomMapTo(-1) zooms to 17 and stores 17f.
			if(zoomLevel == -1){
				zoomLevel = 17f;
			}
			final MapStatusUpdate zoomTo = MapStatusUpdateFactory.zoomTo(zoomLevel);
			baiduMap.setMapStatus(zoomTo);
			
			if(preferenceUtils != null && !StringUtils.isEmpty(zoomKey)){
				preferenceUtils.putFloat(zoomKey,zoomLevel);
			}
		}
	}
	
	/**
	 * Steps out one level while the current zoom is above this.minZoom (3) and records the result
	 * in zoomLevel for moveToPoint. For example, at 4.5 it calls zoomMapTo(3.5) and stores 3.5; at
	 * 3 nothing happens.
	 */
	public void zoomOut() {
		if (baiduMap != null) {
			float minZoom = baiduMap.getMinZoomLevel();
			if (baiduMap.getMapStatus().zoom < minZoom){
				return;
			}
			float mapZoom = baiduMap.getMapStatus().zoom;
			if (mapZoom > this.minZoom) {
				zoomMapTo(mapZoom - 1);
				zoomLevel = mapZoom - 1;
			}
		}
	}

	/**
	 * Steps in one level while the current zoom is below this.maxZoom. For example, 16 becomes 17,
	 * which is saved and recorded in zoomLevel; at 20 or above nothing happens.
	 */
	public void zoomIn() {
		if (baiduMap != null) {
			float maxZoom = baiduMap.getMaxZoomLevel();
			if (baiduMap.getMapStatus().zoom > maxZoom) {
				return;
			}
			float mapZoom = baiduMap.getMapStatus().zoom;
			if (mapZoom < this.maxZoom) {
				zoomMapTo(mapZoom + 1);
				zoomLevel = mapZoom + 1;
			}
		}
	}
	
	public void resetMapStatus() {
		if (baiduMap != null) {
			LogUtils.log(tag,"resetMapStatus");
			// Keeps the current center and zoom and animates tilt and rotation back to 0, the
			// state that isDefaultStatus checks for.
			final MapStatusUpdate zoomIn = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(baiduMap.getMapStatus()).overlook(0).rotate(0).build());
			baiduMap.animateMapStatus(zoomIn);
		}
	}
	
	public float getZoomLevel() {
		if (baiduMap != null && baiduMap.getMapStatus() != null) {
			return baiduMap.getMapStatus().zoom;
		}
		// Returns -1 when there is no map or status.
		return -1;
	}
	
	public void setMapZoomValue(float zoomLevel) {
		// Unlike zoomMapTo, this also stores the level in the field zoomLevel, which moveToPoint
		// uses.
		this.zoomLevel = zoomLevel;
		LogUtils.log("moveToPoint", "setMapZoomValue000："+zoomLevel);
		zoomMapTo(this.zoomLevel);
	}

	/**
	 * 
	 * @param params
	 *            0 status
	 * @return 俯视角和旋转角都为0时返回true
	 */
	public boolean isDefaultStatus(Object... params) {
		// Expects params[0] to be a MapStatus; an empty array or another type throws.
		MapStatus ms = ((MapStatus) params[0]);
		if (ms.overlook == 0 && ms.rotate == 0) {
			return true;
		}
		return false;
	}
	
	public void setMapLoadListener(MapLoadListener loadListener){
		this.loadListener = loadListener;
	}
	/**
	 * 删除当前图层所有要素添加的图层等
	 */
	public synchronized void clearMap() {
		// Removes every recorded marker from the map and the list, recycles and drops each tracked
		// descriptor, and forgets the route icons. Any marker index handed out earlier is no
		// longer valid.
		clearing = true;
		if(loadListener != null){
			loadListener.onClearing(true);
		}
		if (markers != null && markers.size() > 0) {
			for(int i = 0 ; i < markers.size() ; i++){
				final Marker m = markers.get(i).getMarker();
				if (m != null) {
					m.remove();
				}
			}
			Iterator<MarkerInfo> iter = markers.iterator();
			while (iter.hasNext()) {
				iter.next();
				iter.remove();
			}
		}
		if(bitmapDescriptors != null && bitmapDescriptors.size() > 0){
			Iterator<BitmapDescriptor> iter = bitmapDescriptors.iterator();
			while (iter.hasNext()) {
				// recycleDescriptor acts only while the list is non-empty, so each descriptor is
				// recycled before iter.remove shrinks the list, the last one included.
				recycleDescriptor(iter.next());
				iter.remove();
			}
			bitmapDescriptors.clear();
		}
		startIcon = null;
		endIcon = null;
		// Polylines, polygons and other overlays are wiped only while the map is not paused. After
		// a pause, only the marker and descriptor bookkeeping is emptied.
		if(mapState < 3){
			if (baiduMap != null) {
				baiduMap.clear();
			}
		}
		clearing = false;
	}
	
	/**
	 * 是否开启定位图层
	 * @param enable
	 */
	public void setMyLocationEnabled(boolean enable){
		if(baiduMap != null){
			baiduMap.setMyLocationEnabled(enable);
		}
	}
	
	
	public boolean isTrafficEnabled(){
		if(baiduMap != null){
			return baiduMap.isTrafficEnabled();
		}
		return false;
	}
	
	/**
	 * 路况图
	 * @param isTraffic
	 */
	public void setTrafficEnabled(boolean isTraffic){
		if(baiduMap != null){
			baiduMap.setTrafficEnabled(isTraffic);
		}
	}
	
	/**
	 * 中心视角定位
	 * 
	 * @param isGps
	 * @param lclatlng
	 * @param levelOfDetail
	 */
	public void moveToPointWithZoom(boolean isGps, final LcLatlng lclatlng, final float levelOfDetail) {
		// Converts the point and jumps to it without animation. Unlike setMapZoomValue, the given
		// level is not stored.
		LatLng mLatlng = BaiduPointConverter.toLatLng(isGps, lclatlng);
		if (baiduMap != null && mapState < 3) {
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(mLatlng, levelOfDetail);
			baiduMap.setMapStatus(mapStatusUpdate);
		}
	}
	
	/**
	 * 中心视角定位
	 * 
	 * @param isGps
	 * @param lclatlng
	 */
	public void moveToPoint(boolean isGps,  final LcLatlng lclatlng) {
		// Uses the field zoomLevel, which setMapZoomValue, zoomIn, zoomOut and drawHistoryRoute
		// set, and not the map's current zoom.
		LatLng mLatlng = BaiduPointConverter.toLatLng(isGps, lclatlng);
		LogUtils.log("moveToPoint", "moveToPoint000："+isGps);
		if (baiduMap != null && mapState < 3) {
			LogUtils.log("moveToPoint", "moveToPoint："+zoomLevel + "mLatlng:" + mLatlng.toString());
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(mLatlng, zoomLevel);
			baiduMap.setMapStatus(mapStatusUpdate);
		}
	}
	
	/**
	 * @param isGps
	 * @param lclatlng
	 * @param markerRes
	 * @return 返回某个marker在markers数组中的索引
	 */
	public int addMarker(boolean isGps, final LcLatlng lclatlng, final int markerRes) {
		LatLng mMapLatlng = BaiduPointConverter.toLatLng(isGps, lclatlng);
		// The descriptor is created and tracked even when the map is paused and no marker results.
		OverlayOptions markerOptions = new MarkerOptions().position(mMapLatlng).icon(descriptorFromResource(markerRes));
		if (baiduMap != null && mapState < 3) {
			return addOverlayMarker(markerOptions, lclatlng);
		}
		// Returns -1 when the map is missing or paused.
		return -1;
	}
	
	/**
	 * Icon source priority is bitmap, then view, then resource id. Returns the marker's index, or
	 * -1 for null options or point, a paused or missing map, or a null descriptor. View-made
	 * descriptors are not added to bitmapDescriptors, so clearMap does not recycle them.
	 */
	public int addCarMarker(final CarMarkerOptions options) {
		if(options == null || options.getLatlng() == null){
			return -1;
		}
		LatLng mMapLatlng = BaiduPointConverter.toLatLng(options.isGps(), options.getLatlng());
		BitmapDescriptor bitmapDescriptor = null;
		if(options.getBitmap() != null){
			bitmapDescriptor = descriptorFromBitmap(options.getBitmap());
		}else if(options.getView() != null){
			bitmapDescriptor = descriptorFromView(options.getView());
		}else{
			bitmapDescriptor = descriptorFromResource(options.getIconRes());
		}
		OverlayOptions markerOptions = null;
		if(bitmapDescriptor != null){
			// The title and zIndex set here are what onMarkerClick passes on to the click
			// listener.
			markerOptions = new MarkerOptions().position(mMapLatlng).icon(bitmapDescriptor).anchor(options.getAnchorX(), options.getAnchorY()).
					rotate(options.getRotate())
					.zIndex(options.getZIndex()).title(options.getTitle());
		}
		if (baiduMap != null && mapState < 3){
			return addOverlayMarker(markerOptions, options.getLatlng());
		}
		return -1;
	}
	
	/**
	 * The index comes from indexOf right after the append. It stays valid only until an earlier
	 * entry is removed, because removals shift the later indexes down.
	 */
	private int addOverlayMarker(final OverlayOptions markerOptions,final LcLatlng latlng){
		if(baiduMap != null && markerOptions != null && mapState < 3){
			Marker  marker = (Marker) baiduMap.addOverlay(markerOptions);
			MarkerInfo markInfo = new MarkerInfo();
			markInfo.setMarker(marker);
			markInfo.setLatlng(latlng);
			// Only points with a non-empty description get a tag, so removeMarkers never matches
			// an untagged marker.
			if (latlng != null && !StringUtils.isEmpty(latlng.getDescription())) {
				markInfo.setTag(latlng.getDescription());
			}
			if(markers != null){
				markers.add(markInfo);
				return markers.indexOf(markInfo);
			}
		}
		return -1;
	}
	/**
	 * Linear search for the first entry whose stored point has exactly equal latitude and
	 * longitude as doubles. There is no tolerance, so a point that was moved or rounded will not
	 * match. Returns null when nothing matches.
	 */
	private MarkerInfo findMarkerInfo(final LcLatlng lclatlng){
		if (markers != null && markers.size() > 0) {
			Iterator<MarkerInfo> iter = markers.iterator();
			while (iter.hasNext()) {
				MarkerInfo markInfo = iter.next();
				LcLatlng latlng = markInfo.getLatlng();
				if(latlng.getLatitude() == lclatlng.getLatitude() && latlng.getLongitude() == lclatlng.getLongitude()){
					return markInfo;
				}
			}
		}
		return null;
	}
	/**
	 * Finds the marker by the options' own coordinates, so it only restyles a marker recorded at
	 * that same point. Unlike addCarMarker, an iconRes of -1 keeps the current icon. A descriptor
	 * is made and tracked before the lookup result is checked.
	 */
	public void updateCarMarker(final CarMarkerOptions options) {
		if(options == null || options.getLatlng() == null){
			return;
		}
		MarkerInfo markerInfo = findMarkerInfo(options.getLatlng());
		LatLng mMapLatlng = BaiduPointConverter.toLatLng(options.isGps(), options.getLatlng());
		BitmapDescriptor bitmapDescriptor = null;
		if(options.getBitmap() != null){
			bitmapDescriptor = descriptorFromBitmap(options.getBitmap());
		}else if(options.getView() != null){
			bitmapDescriptor = descriptorFromView(options.getView());
		}else if(options.getIconRes() != -1){
			bitmapDescriptor = descriptorFromResource(options.getIconRes());
		}
		if(baiduMap != null && mapState < 3){
			if(markerInfo != null){
				Marker marker = markerInfo.getMarker();
				if(bitmapDescriptor != null){
					marker.setIcon(bitmapDescriptor);
				}
				if(options != null){
					marker.setAnchor(options.getAnchorX(), options.getAnchorY());
				}
				if(mMapLatlng != null){
					marker.setPosition(mMapLatlng);
				}
				if(options != null){
					marker.setTitle(options.getTitle());
				}
				if(options != null){
					marker.setRotate(options.getRotate());
				}
				// Raises the updated marker above the other markers.
				marker.setToTop();
			}
		}
	}
	public void removeAllMarkers() {
		if (markers != null && markers.size() > 0) {
			for(int i = 0 ; i < markers.size() ; i++){
				Marker m = markers.get(i).getMarker();
				if (m != null) {
					m.remove();
				}
				// The i-- cancels the loop's increment, so the entry that shifted into slot i is
				// visited next.
				markers.remove(i--);
			}
		}
	}
	/**
	 * Iterates over a copy so entries can be taken out of markers during the loop. A marker whose
	 * tag equals any given tag leaves both the map and the list. Null or no tags remove nothing.
	 * For example, passing both track tags removes the track markers and keeps the location
	 * marker.
	 */
	public synchronized void removeMarkers(final String... tags) {
		int length = 0;
		if(tags != null){
			length = tags.length;
		}
		if (markers != null && markers.size() > 0) {
			List<MarkerInfo>   markerAlls = new ArrayList<MarkerInfo>();
			markerAlls.addAll(markers);
			Iterator<MarkerInfo> iter = markerAlls.iterator();
			while (iter.hasNext()) {
				MarkerInfo marker = iter.next();
				Marker m = marker.getMarker();
				String currentTag = marker.getTag();
				for(int i = 0 ; i < length ; i++){
					if(!StringUtils.isEmpty(currentTag) && m != null && currentTag.equals(tags[i])){
						m.remove();
						iter.remove();
						markers.remove(marker);
					}
				}
			}
			markerAlls.clear();
		}
	}
	/**
	 * @param result
	 * @param levelOfDetail
	 * @param res
	 */
	public void addMyLocationMarker(final LocationResult result, final float levelOfDetail, final int res) {
		if (result != null) {
			// Removes any earlier location marker, because every location marker carries
			// locationMarkerTag.
			removeMarkers(locationMarkerTag);
			double latitude = 0;
			double longitude = 0;
			// A gcj02 result is converted with DistanceUtil.convert(1, ...) first; any other
			// coordinate type is used as given.
			if (!StringUtils.isEmpty(result.getCoorType()) && result.getCoorType().equalsIgnoreCase("gcj02")) {
				LcLatlng latlng = DistanceUtil.convert(1, result.getLclatlng());
				latitude = latlng.latitude;
				longitude = latlng.longitude;
			}else{
				latitude = result.getLclatlng().latitude;
				longitude = result.getLclatlng().longitude;
			}
			float mRadius = result.getRadius();
			LogUtils.log(tag,"addMyLocationMark00:");
			if (baiduMap != null && mapState < 3) {
				baiduMap.setMyLocationEnabled(true);
				// A zero or negative coordinate shows the map's own location layer at a fixed
				// point instead of adding a marker, and locationMarkerIndex is left as it was.
				if (latitude <= 0 || longitude <= 0) {
					LatLng gpsLatlng = new LatLng(22.55112648010254, 114.06104278564453);
					MyLocationData data = new MyLocationData.Builder().
							accuracy(63.36947f)
							.direction(0).latitude(gpsLatlng.latitude)
							.longitude(gpsLatlng.longitude).build();
					baiduMap.setMyLocationData(data);
				} else {
					LogUtils.log(tag,"addMyLocationMarkjjjjjjj:" + latitude + ":" + longitude +":"+mRadius);
					CarMarkerOptions carMarker = new CarMarkerOptions();
					carMarker.setAnchorX(0.5f);
					carMarker.setAnchorY(0.5f);
					carMarker.setIconRes(res);
					LcLatlng lclatlng = new LcLatlng(latitude, longitude);
					// The tag lets the next call's removeMarkers find this marker.
					lclatlng.setDescription(locationMarkerTag);
					carMarker.setLatlng(lclatlng);
					carMarker.setGps(false);
					locationMarkerIndex = addCarMarker(carMarker);
				}
				
				LogUtils.log(tag,"addMyLocationMark22:");
				if (result.isMove()) {
					LogUtils.log(tag,"addMyLocationMark11:");
					// The camera moves to the converted point used for the marker.
					moveToPointWithZoom(false, new LcLatlng(latitude, longitude), levelOfDetail);
				}
			}
		}
	}
	
	/**
	 * Tracks each descriptor it makes so clearMap can recycle it. Before mapViewOnCreate, or after
	 * releaseResources drops the list, descriptors are returned but not tracked.
	 */
	public BitmapDescriptor descriptorFromResource(int res) {
		BitmapDescriptor bit = BitmapDescriptorFactory.fromResource(res);
		if(bit != null && bitmapDescriptors != null){
			bitmapDescriptors.add(bit);
		}
		return bit;
	}
	
	public BitmapDescriptor descriptorFromBitmap(Bitmap bitmap) {
		BitmapDescriptor bit = BitmapDescriptorFactory.fromBitmap(bitmap);
		if(bit != null && bitmapDescriptors != null){
			bitmapDescriptors.add(bit);
		}
		return bit;
	}
	
	/**
	 * Renders a view that need not be attached. It measures the view with no constraints, lays it
	 * out at its measured size and snapshots its drawing cache. Returns null when no usable cache
	 * bitmap is produced, and never adds the result to bitmapDescriptors.
	 */
	public BitmapDescriptor descriptorFromView(View view){
		view.setDrawingCacheEnabled(true);
		view.measure(
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED), 
				View.MeasureSpec.makeMeasureSpec(0, 
						View.MeasureSpec.UNSPECIFIED));
		
		view.layout(0, 0, 
				view.getMeasuredWidth(), 
				view.getMeasuredHeight());
		
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		
		BitmapDescriptor bit = null;
		if(bitmap != null && !bitmap.isRecycled()){
			bit = BitmapDescriptorFactory.fromBitmap(bitmap);
		}
		if(bitmap != null)
			bitmap.recycle();
		
		view.setDrawingCacheEnabled(false);
		
		return bit;
	}
	
	public void recycleDescriptor(final BitmapDescriptor data) {
		// Recycles only while the tracking list exists and is non-empty; otherwise the descriptor
		// is left as it is.
		if (data != null && bitmapDescriptors != null && bitmapDescriptors.size() > 0) {
			data.recycle();
		}
	}
	
	public void hideInfoWindow() {
		if (baiduMap != null) {
			baiduMap.hideInfoWindow();
		}
	}
	
	/**
	 * 销毁
	 */
	public void releaseResources() {
		// Drops the list without recycling its contents, and descriptors made afterwards are not
		// tracked.
		if (bitmapDescriptors != null) {
			bitmapDescriptors = null;
		}
		// geoCoder and routePlanSearch are reset to null, so they can be created again. The other
		// searchers keep their destroyed instances.
		if (geoCoder != null) {
			geoCoder.destroy();
			geoCoder = null;
		}
		if(routePlanSearch != null){
			routePlanSearch.destroy();
			routePlanSearch = null;
		}
		if(poiSearch != null){
			poiSearch.destroy();
		}
		if(suggestionSearch != null){
			suggestionSearch.destroy();
		}
	}
	
	/**
	 * Wipes all overlays, draws the points as a filled polygon and animates the camera to their
	 * bounds. Points are used without conversion and null entries are skipped. addPolygon adds a
	 * second polygon from the same points, and isGps only chooses that one's fill.
	 */
	public void showPolygon(boolean isGps,final List<LcLatlng> points) {
		if (baiduMap != null && mapState < 3) {
			baiduMap.clear();
			List<LatLng> lines = new ArrayList<LatLng>();
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (int i = 0; i < points.size(); i++) {
				if (points.get(i) != null) {
					LatLng point = new LatLng(points.get(i).latitude,points.get(i).longitude);
					lines.add(point);
					builder.include(point);
				}
			}
			
			addPolygon(isGps, points);
			
			LatLngBounds llb = builder.build();
			//构建用户绘制多边形的Options对象
			OverlayOptions ooPolygon = new PolygonOptions().points(lines);

			((PolygonOptions) ooPolygon).stroke(new Stroke(5,
					0xFFFF0000 )).fillColor(Color.argb(100, 255, 0, 0)).visible(true);
			//在地图上添加多边形Option，用于显示
			baiduMap.addOverlay(ooPolygon);
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(llb));
		}
	}
	
	public void addPolygon(final boolean isGps, final List<LcLatlng> points){
		if (baiduMap != null && mapState < 3) {
			List<LatLng> lines = new ArrayList<LatLng>();
			for (int i = 0; i < points.size(); i++) {
				if (points.get(i) != null) {
					LatLng point = new LatLng(points.get(i).latitude,points.get(i).longitude);
					lines.add(point);
				}
			}
			OverlayOptions ooPolygon = new PolygonOptions().points(lines);
			// With isGps true, the fill alpha is 0, so only the red outline shows; with false, the
			// fill is red at alpha 100 of 255.
			if(isGps){
				((PolygonOptions) ooPolygon).stroke(new Stroke(5,
						0xFFFF0000 )).fillColor(Color.argb(0, 255, 0, 0)).visible(true);
			}else{
				((PolygonOptions) ooPolygon).stroke(new Stroke(5,
						0xFFFF0000 )).fillColor(Color.argb(100, 255, 0, 0)).visible(true);
			}
			//在地图上添加多边形Option，用于显示
			baiduMap.addOverlay(ooPolygon);
		}
	}
	/**
	 * 注册POI检索监听器
	 */
	public void initPoiSearch(LocationListener poiListener){
		// Must run before searchNearby or searchPoiInCity, because both use poiSearch directly.
		// Results come back through onGetPoiResult to poiListener.
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		this.poiListener = poiListener;
		
	}
	
	
	/**
	 * 获取周边目标
	 * @param keyboard
	 * @param latitude
	 * @param longitude
	 * @param PageSize  为每页多少条
	 * @param currentPage  当前页
	 *  @param rangRadius  需要查找的半径信息
	 */
	public void searchNearby(final String keyboard,final double latitude,final double longitude,final int PageSize,final int currentPage,final int rangRadius){
		// The search runs asynchronously and its page arrives later in onGetPoiResult.
		PoiNearbySearchOption poisOption = new PoiNearbySearchOption();
		poisOption.keyword(keyboard);
		poisOption.location(new LatLng(latitude, longitude));
		poisOption.pageNum(currentPage);
		poisOption.radius(rangRadius);
		poisOption.pageCapacity(PageSize);
		poiSearch.searchNearby(poisOption);
	}
	
	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {
	}
	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null or not-found result calls onPoiNotFound. Other error codes reach neither listener
		// method.
		if (result == null 
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			poiListener.onPoiNotFound();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			if (result != null) {
				MapPopupInfo item = new MapPopupInfo();
				//添加每页显示的数据总数
				item.setPageCapacity(result.getCurrentPageCapacity());
				item.setPageNum(result.getCurrentPageNum());
				item.setTotalPageNum(result.getTotalPageNum());
				item.setTotalPoiNum(result.getTotalPoiNum());
				List<LocationSuggestion> lst = new ArrayList<LocationSuggestion>();
				List<PoiInfo> infos = result.getAllPoi();
				// POIs without a location are left out, so the list can be shorter than the page
				// capacity reported above.
				for (int i = 0; i < infos.size(); i++) {
					if(infos != null && infos.get(i).location != null){
						LocationSuggestion temp = new LocationSuggestion();
						temp.setAddress(infos.get(i).address);
						temp.setCity(infos.get(i).city);
						temp.setHasCaterDetails(infos.get(i).hasCaterDetails);
						temp.setLatitude(infos.get(i).location.latitude);
						temp.setLongitude(infos.get(i).location.longitude);
						temp.setName(infos.get(i).name);
						temp.setPano(infos.get(i).isPano);
						temp.setPhoneNum(infos.get(i).phoneNum);
						temp.setPostCode(infos.get(i).postCode);
						temp.setUid(infos.get(i).uid);
						lst.add(temp);
					}
		        }
				item.setSuggestions(lst);
				poiListener.onPoiResult(item);
			}
		}
	}
	
	/**
	 * Draws one polyline only when the converted list has at least 2 and fewer than maxPointCount
	 * points, so 1 point or 10000 points draw nothing. The overlay is not recorded in markers;
	 * only a full map clear removes it.
	 */
	public void drawRoute(final RouteSegment route){
		//convert to baiduMap point 
		List<LatLng> latLngLines = BaiduPointConverter.toLatLngList(route.isGps(), route.getPoints());
		if (latLngLines.size() >= 2 && latLngLines.size() < maxPointCount) {
		    OverlayOptions ooPolyline = new PolylineOptions().width(route.getWidth())
		      .color(route.getColor()).points(latLngLines).zIndex(route.getZIndex());
		    if (baiduMap != null && mapState<3) {
		      baiduMap.addOverlay(ooPolyline);
		    }
		 }
	}
	
	/**
	 * 车辆历史轨迹
	 * @param route
	 */
	public int drawHistoryRoute(final RouteSegment route){
		//添加轨迹前首先清除掉之前的
		int count = maxPointCount;
		// Returns the index of the car marker at the last point, -1 if that marker could not be
		// added, or maxPointCount when the route or its points are missing or empty.
		if (route != null && route.getPoints() != null) {
			List<LcLatlng> pointLatlngs = route.getPoints();
			if (pointLatlngs.size() > 0) {
				//清空开始、结束位置
				removeMarkers(new String[]{BaseMapManager.trackStartMarkerTag,BaseMapManager.trackCarMarkerTag});
				//开始位置
				CarMarkerOptions startMarker = new CarMarkerOptions();
				startMarker.setAnchorX(route.getStartAnchorX());
				startMarker.setAnchorY(route.getStartAnchorY());
				startMarker.setIconRes(route.getStartIconRes());
				// The first point is tagged in place, so the caller's own LcLatlng gains the tag.
				// It is kept in startPoint for drawRealTimeRoute.
				startPoint = pointLatlngs.get(0);
				startPoint.setDescription(trackStartMarkerTag);
				startMarker.setLatlng(startPoint);
				startMarker.setGps(route.isGps());
				trackStartMarkerIndex = addCarMarker(startMarker);
				LogUtils.log(tag, "drawHistoryRoutererererqqq:"+trackStartMarkerIndex);
				
				//最后的位置点
				CarMarkerOptions endMarker = new CarMarkerOptions();
				endMarker.setAnchorX(route.getEndAnchorX());
				endMarker.setAnchorY(route.getEndAnchorY());
				// Status "0" picks the stop icon and "1" the moving icon; any other value leaves
				// the end marker's iconRes unset.
				if (route.getStatus().equals("0")) {
			    	endMarker.setIconRes(route.getStopIconRes());
			    }else if (route.getStatus().equals("1")) {
			    	endMarker.setIconRes(route.getMovingIconRes());
			    }
				LcLatlng lcLatlng = pointLatlngs.get(pointLatlngs.size()-1);
				lcLatlng.setDescription(trackCarMarkerTag);
				endMarker.setLatlng(lcLatlng);
				endMarker.setGps(route.isGps());
				endMarker.setTitle(route.getTitle());
				count = addCarMarker(endMarker);
				
				//画轨迹
				if(pointLatlngs.size() >= 2){
					drawRoute(route);
				}
				//是否需要重置放大级别
				if (route.isResetZoom()) {
					LogUtils.log(tag, "drawHistoryRouter655555888"+zoomLevel);
					// The reset works through moveToPoint below, which reads this field.
					zoomLevel = 17;
				}
				moveToPoint(route.isGps(), lcLatlng);
			}
		}
		return count;
	}
	
	/**
	 * 获取实时车辆位置点
	 */
	public int drawRealTimeRoute(final RouteSegment route){
		int count = 0;
		if (route != null && route.getPoints() != null) {
			// Returns getPointCount() when the list is empty, and otherwise the index of the new
			// car marker (-1 if it was not added). A null route returns 0.
			count = route.getPointCount();
			List<LcLatlng> pointLatlngs = route.getPoints();
			LogUtils.log(tag, "drawRealTimeRoute000:"+pointLatlngs.size()+":"+count);
			if (pointLatlngs.size() > 0) {
				LogUtils.log(tag, "drawRealTimeRoute7878788:"+pointLatlngs.size()+":"+count);
				if (markers != null ) {
					LogUtils.log(tag, "drawRealTimeRouteaaaaaaaa:"+pointLatlngs.size()+":"+count);
					// The old car marker goes before the new one is added, so only one marker with
					// trackCarMarkerTag remains.
					removeMarkers(new String[]{BaseMapManager.trackCarMarkerTag});
				}
				
				//是否需要加起点
				if (route.isAddStartMarker()) {
					//增加需要先清空原来的数据
					if(markers != null){
						removeMarkers(new String[]{BaseMapManager.trackStartMarkerTag});
					}
					CarMarkerOptions startMarker = new CarMarkerOptions();
					startMarker.setAnchorX(route.getStartAnchorX());
					startMarker.setAnchorY(route.getStartAnchorY());
					startMarker.setIconRes(route.getStartIconRes());
					// Reuses startPoint from the last drawHistoryRoute. That point already carries
					// trackStartMarkerTag, so a later removal finds this marker too.
					startMarker.setLatlng(startPoint);
					startMarker.setGps(route.isGps());
					trackStartMarkerIndex = addCarMarker(startMarker);
				}
				
				
				//最后的位置点
				CarMarkerOptions endMarker = new CarMarkerOptions();
				endMarker.setAnchorX(route.getEndAnchorX());
				endMarker.setAnchorY(route.getEndAnchorY());
				LogUtils.log(tag, "drawRealTimeRoute111:"+route.getStatus());
				if (route.getStatus().equals("0")) {
			    	endMarker.setIconRes(route.getStopIconRes());
			    }else if (route.getStatus().equals("1")) {
			    	endMarker.setIconRes(route.getMovingIconRes());
			    }
				
				for(int i = 0 ; i < pointLatlngs.size() ; i++){
					LogUtils.log(tag, "drawRealTimeRoutekokokoko:"+pointLatlngs.get(i).toString());
				}
				LcLatlng lcLatlng = pointLatlngs.get(pointLatlngs.size()-1);
				lcLatlng.setDescription(trackCarMarkerTag);
				endMarker.setLatlng(lcLatlng);
				endMarker.setGps(route.isGps());
				endMarker.setTitle(route.getTitle());
				count = addCarMarker(endMarker);
				
				//画轨迹
				if(pointLatlngs.size() >= 2){
					drawRoute(route);
				}
				
				// With keepView set, the camera stays where it is.
				if (!route.isKeepView()) {
					LogUtils.log(tag, "drawRealTimeRoutepopopop:"+pointLatlngs.get(pointLatlngs.size()-1).toString());
					moveToPoint(route.isGps(), pointLatlngs.get(pointLatlngs.size()-1));
				}
			}
		}
		return count;
	}
	
	public void enableMapClick() {
		// Map taps are ignored until this runs; after that, each tap starts a reverse geocode.
		if (baiduMap != null) {
			baiduMap.setOnMapClickListener(this);
		}
	}
	
	@Override
	public void onMapClick(LatLng latlng) {
		// The address arrives later in onGetReverseGeoCodeResult and is sent as event 21. The info
		// window is hidden on every tap.
		if (latlng != null) {
			reverseGeocode(new LcLatlng(latlng.latitude, latlng.longitude));
		}
		baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		LogUtils.log(tag, "onMarkerClick:"+markerClickListener);
		// Passes the marker's zIndex, title and map position, unconverted, to the listener.
		if(markerClickListener != null){
			LatLng position = marker.getPosition();
			LcLatlng lclatlng = new LcLatlng(position.latitude, position.longitude);
			markerClickListener.onMarkerClick(marker.getZIndex(),marker.getTitle(),lclatlng);
		}
		return false;
	}
	
	public void setMarkerClickListener(final MarkerClickListener l) {
		LogUtils.log(tag, "onMarkerClick:"+markerClickListener);
		this.markerClickListener = l;
	}

	/**
	 * 地图范围完整显示路线
	 * 
	 * @param latLngs
	 */
	public void zoomToFit(boolean isGPS,final List<LcLatlng> latLngs) {
		// The points are converted and the bounds are built even while the map is paused; only the
		// animation is skipped.
		final LatLngBounds.Builder builder = new LatLngBounds.Builder(); 
		for (LcLatlng latlng : latLngs) {
			final LatLng point = BaiduPointConverter.toLatLng(isGPS, latlng);
			builder.include(point);
		}

		final MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build());
		if (baiduMap != null && mapState<3) {
			baiduMap.animateMapStatus(update);
		}
	}

	/**
	 * Draws each color segment as its own polyline from a clone of route with the points and color
	 * swapped, so width and zIndex carry over. The string "orienge" maps to 0XFFFF6100, "green" to
	 * 0XFF009100, and "blue" or any other value to Color.BLUE. Nothing is drawn without segments
	 * or once getPointCount reaches maxPointCount.
	 */
	public void drawColoredRoute(RouteSegment route) {
		int count = maxPointCount;
		if (route != null && route.getPoints() != null) {
			count = route.getPointCount();

			List<RouteColorSegment> routeSegments = route.getColorSegments();
			List<LcLatlng> pointLatlngs = route.getPoints();
			LogUtils.log(tag, "drawRealTimeRoute000:" + routeSegments.size() + ":" + count);
			if (routeSegments.size() > 0
					&& count < maxPointCount) {

				for (int i = 0; i < routeSegments.size(); i++) {
					RouteColorSegment routeSegment = routeSegments.get(i);
					String color = routeSegment.getColor();
					List<LcLatlng> latlngs = routeSegment.getPoints();
					int c = Color.BLUE;
					if (color.equals("orienge")) {
						c = 0XFFFF6100;
					} else if (color.equals("blue")) {
						c = Color.BLUE;
					} else if (color.equals("green")) {
						c = 0XFF009100;
					} else {
						c = Color.BLUE;
					}
					RouteSegment segmentRoute = (RouteSegment) route.clone();
					segmentRoute.setPoints(latlngs);
					segmentRoute.setColor(c);
					drawRoute(segmentRoute);
				}
				// 起点
				CarMarkerOptions startMarker = new CarMarkerOptions();
				startMarker.setIconRes(route.getStartIconRes());
				LcLatlng lcLatlng = pointLatlngs.get(0);
				startMarker.setLatlng(lcLatlng);
				startMarker.setGps(route.isGps());
				startMarker.setAnchorX(0.5f);
				startMarker.setAnchorY(0.5f);
				// The start marker gets zIndex 0 and the end marker zIndex 1, which onMarkerClick
				// reports. Neither marker is tagged, so only clearMap removes them.
				startMarker.setZIndex(0);
				addCarMarker(startMarker);

				// 最后的位置点
				CarMarkerOptions endMarker = new CarMarkerOptions();
				endMarker.setIconRes(route.getMovingIconRes());
				LcLatlng lclatlng = pointLatlngs.get(pointLatlngs.size() - 1);
				endMarker.setLatlng(lclatlng);
				endMarker.setGps(route.isGps());
				endMarker.setAnchorX(0.5f);
				endMarker.setAnchorY(0.5f);
				endMarker.setZIndex(1);
				addCarMarker(endMarker);
				// The jump to the last point comes first, and zoomToFit then animates out to show
				// the whole route.
				moveToPoint(route.isGps(), pointLatlngs.get(pointLatlngs.size() - 1));
				zoomToFit(route.isGps(),route.getPoints());
			}
		}
	}
	
	
	public void reverseGeocode(LcLatlng latlng) {
		// Created on first use, and again after releaseResources sets it to null. The listener is
		// set again on each call.
		if (geoCoder == null) {
			geoCoder = GeoCoder.newInstance();
		}
		geoCoder.setOnGetGeoCodeResultListener(this);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
		.location(new LatLng(latlng.latitude,latlng.longitude)));
	}
	/**
	 * 地址查询
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Fires event 20 with no argument on failure, or with the found LatLng on success.
		if (result == null || result.getLocation() == null) {
			fireEvent(20);
			return;
		}
		fireEvent(20,new LatLng(result.getLocation().latitude,result.getLocation().longitude));
	}
	
	/**
	 * 地址反查
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Event 21 fires even for a null result, so listeners get an empty LocationResult rather
		// than no callback.
		final LocationResult locationResult = new LocationResult();
		if(result != null){
			locationResult.setAddress(result.getAddress());
			if(result.getAddressDetail() != null){
				locationResult.setCityName(result.getAddressDetail().city);
				locationResult.setProvince(result.getAddressDetail().province);
			}
			if(result.getLocation() != null){
				locationResult.setLclatlng(new LcLatlng(result.getLocation().latitude,result.getLocation().longitude));
			}
		}
		fireEvent(21, locationResult);
	}
	
	 public void updateMarkerPosition(final LcLatlng currentPoiint, final int index , boolean isGps,final float rotation) {
		 // Moves and rotates the marker at an index from addMarker or addCarMarker; indexes out of
		 // range, -1 included, are ignored. Needs markers, which only exists after
		 // mapViewOnCreate.
		 if(index >= 0 && index < markers.size()){
			 Marker  marker = markers.get(index).getMarker();
			 LatLng mLatlng = BaiduPointConverter.toLatLng(isGps, currentPoiint);
			 if(marker != null){
				 marker.setPosition(mLatlng);
				 marker.setRotate(rotation);
			 }
		 }
	}
	
	/**
	 * 查询路线信息
	 * @param p1
	 * @param p2
	 * @param startIndex
	 * @param endIndex
	 * @param cat  1驾车 2步行 3公交
	 */
	public void searchRoute(final LcLatlng p1,final LcLatlng p2,int startIndex,int endIndex,int cat) {
		// The searcher is created on first use and answers asynchronously through the route result
		// callbacks, which read the indexes stored here. If a walking search throws, event 23
		// fires at once, the same code a failed walking result sends.
		if(routePlanSearch == null){
			routePlanSearch = RoutePlanSearch.newInstance();
			routePlanSearch.setOnGetRoutePlanResultListener(this);
		}
		 this.routeStartIndex = startIndex;
		 this.routeEndIndex = endIndex;
		 PlanNode stNode = PlanNode.withLocation(new LatLng(p1.latitude,p1.longitude));
		 PlanNode enNode = PlanNode.withLocation(new LatLng(p2.latitude,p2.longitude));
		 
		switch (cat) {
		case 1:
			routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
			      .from(stNode)
			      .to(enNode).policy(
			    		 DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST));
			break;
		case 3:
			routePlanSearch.transitSearch(new TransitRoutePlanOption()
				      .from(stNode)
				      .to(enNode));
			break;
		case 2:
			try {
				 routePlanSearch.walkingSearch(new WalkingRoutePlanOption()
				      .from(stNode)
				      .to(enNode));
			} catch (Exception e) {
				Toast.makeText(context, "test", Toast.LENGTH_LONG).show();
				fireEvent(this, 23);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds each end's icon from its options' bitmap, view or resource, in that order. The icons
	 * are used only while routeStartIndex is -1. This method does not reset routeStartIndex, so
	 * any value from an earlier searchRoute still applies.
	 */
	public void searchRouteBetween(final CarMarkerOptions currentPoiint, final CarMarkerOptions route, int cat){
		if(routePlanSearch == null){
			routePlanSearch = RoutePlanSearch.newInstance();
			routePlanSearch.setOnGetRoutePlanResultListener(this);
		}
		if(currentPoiint.getBitmap() != null){
			startIcon = descriptorFromBitmap(currentPoiint.getBitmap());
		}else if(currentPoiint.getView() != null){
			startIcon = descriptorFromView(currentPoiint.getView());
		}else if(currentPoiint.getIconRes() != -1){
			startIcon = descriptorFromResource(currentPoiint.getIconRes());
		}
		if(route.getBitmap() != null){
			endIcon = descriptorFromBitmap(route.getBitmap());
		}else if( route.getView() != null){
			endIcon = descriptorFromView(route.getView());
		}else if(route.getIconRes() != -1){
			endIcon = descriptorFromResource(route.getIconRes());
		}
		 PlanNode stNode = PlanNode.withLocation(new LatLng(currentPoiint.getLatlng().latitude,currentPoiint.getLatlng().longitude));
		 PlanNode enNode = PlanNode.withLocation(new LatLng(route.getLatlng().latitude,route.getLatlng().longitude));
		 
		switch (cat) {
		case 1:
			routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
			      .from(stNode)
			      .to(enNode).policy(
			    		 DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST));
			break;
		case 3:
			routePlanSearch.transitSearch(new TransitRoutePlanOption()
				      .from(stNode)
				      .to(enNode));
			break;
		case 2:
			try {
				 routePlanSearch.walkingSearch(new WalkingRoutePlanOption()
				      .from(stNode)
				      .to(enNode));
			} catch (Exception e) {
				Toast.makeText(context, "test", Toast.LENGTH_LONG).show();
				fireEvent(this, 23);
			}
			break;
		default:
			break;
		}
	}
	
	public void showInfoWindow(final LcLatlng latlng,View carView){
		LatLng mLatlng = BaiduPointConverter.toLatLng(false, latlng);
		// Shows carView as the map's info window at the converted point. A map tap or
		// hideInfoWindow hides it.
		InfoWindow info = new InfoWindow(carView, mLatlng, -47);
		baiduMap.showInfoWindow(info);
	}
	
	public LcLatlng screenToLatLng(Point point){
		if(baiduMap != null){
			// Converts a screen pixel to map coordinates, and returns null when there is no map.
			LatLng latlng = baiduMap.getProjection().fromScreenLocation(point);
			return new LcLatlng(latlng.latitude,latlng.longitude);
		}
		return null;
	}
	
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Every error, ambiguous addresses included, is caught here and sent as a bare event 22,
		// so the code below only ever sees NO_ERROR. Success draws the first route line and sends
		// event 22 with its distance and duration.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR ) {
			fireEvent(this, 22);
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
			//起终点或途经点地址有岐义
			fireEvent(this, 22);
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			DrivingRouteLine route = result.getRouteLines().get(0);
			
			GoloDrivingRouteOverlay routeOverlay = null;
			// While routeStartIndex is -1, the overlay uses the searchRouteBetween icons when both
			// exist and the -1,-1 constructor otherwise. Any other value passes the indexes from
			// searchRoute.
			if(routeStartIndex == -1){
				if(startIcon != null && endIcon != null){
					routeOverlay = new GoloDrivingRouteOverlay(baiduMap,startIcon,endIcon);
				}else{
					routeOverlay = new GoloDrivingRouteOverlay(baiduMap,-1,-1);
				}
			}else{
				routeOverlay = new GoloDrivingRouteOverlay(baiduMap,routeStartIndex,routeEndIndex);
			}
			routeOverlay.setData(route);
			routeOverlay.addToMap();
			// Fits the camera to the drawn route before listeners are told.
			routeOverlay.zoomToSpan();
			fireEvent(this, 22,route.getDistance(),route.getDuration());
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// Only failures give feedback, as a toast. A successful transit result is neither drawn
		// nor passed on.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR ) {
			Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
			//起终点或途经点地址有岐义
			return;
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// Follows the driving flow but reports through event 23. The surrounding try turns any
		// exception while drawing into a bare event 23.
		try {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR ) {
			fireEvent(this, 23);
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
			
			//起终点或途经点地址有岐义
			fireEvent(this, 23);
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			WalkingRouteLine route = result.getRouteLines().get(0);
			
			GoloWalkingRouteOverlay routeOverlay = null;
			if(routeStartIndex == -1){
				if(startIcon != null && endIcon != null){
					routeOverlay = new GoloWalkingRouteOverlay(baiduMap,startIcon,endIcon);
				}else{
					routeOverlay = new GoloWalkingRouteOverlay(baiduMap,-1,-1);
				}
			}else{
				routeOverlay = new GoloWalkingRouteOverlay(baiduMap,routeStartIndex,routeEndIndex);
			}
			routeOverlay.setData(route);
			routeOverlay.addToMap();
			routeOverlay.zoomToSpan();
			fireEvent(this, 23,route.getDistance(),route.getDuration());
		}
		} catch (Exception e) {
			fireEvent(this, 23);
		}
	}
	/**	
	 * 用于根据关键字获取提示信息
	 * @param listener
	 */
	public void initSuggestionSearch(LocationListener.MapSearchCallback listener){
		// Must run before requestSuggestion, which uses suggestionSearch directly.
		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(this);
		this.suggestionListener = listener;
	}
	/**
	 * 根据关键字和城市进行数据请求
	 * @param city
	 * @param keywords
	 */
	public void requestSuggestion(String city,String keywords){
		// A null city or null keywords send no request, so no callback follows.
		if(city != null && keywords != null){
			SuggestionSearchOption option = new SuggestionSearchOption();
			option.city(city).keyword(keywords);
			suggestionSearch.requestSuggestion(option);
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		// A null or empty result reaches the listener as null. Otherwise each suggestion's key
		// becomes the address and its city the city.
		if(res != null){
			List<SuggestionResult.SuggestionInfo> lst = res.getAllSuggestions();
			if(lst != null && lst.size() > 0){
				MapPopupInfo item = new MapPopupInfo();
				List<LocationSuggestion> result = new ArrayList<LocationSuggestion>();
				for (int i = 0; i < lst.size(); i++) {
					SuggestionResult.SuggestionInfo info = lst.get(i);
					LocationSuggestion temp = new LocationSuggestion();
					temp.setAddress(info.key);
					temp.setCity(info.city);
					
					result.add(temp);
				}
				item.setSuggestions(result);
				suggestionListener.onSuggestionResult(item);
			}else{
				suggestionListener.onSuggestionResult(null);
			}
		}else{
			suggestionListener.onSuggestionResult(null);
		}
	}
	
	/**
	 * Needs initPoiSearch first. Results come back through onGetPoiResult, as with searchNearby.
	 */
	public void searchPoiInCity(String city,String keywords){
		PoiCitySearchOption option = new PoiCitySearchOption();
		option.city(city);
		option.keyword(keywords);
		poiSearch.searchInCity(option);
	}
}
