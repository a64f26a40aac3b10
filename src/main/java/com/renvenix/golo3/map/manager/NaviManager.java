/*
 * Hands a start and end point to an installed map app as a view intent, trying the Baidu map app
 * first and the Amap app second, or draws a driving route on a given BaiduMap. navigate builds one
 * URI per app from points converted by toLatLng. startApp resolves each intent before starting it,
 * so a missing app falls through to the next one and finally to a toast. planRoute lazily makes
 * one RoutePlanSearch that reports back to this object's onGetDrivingRouteResult, which replaces
 * routeOverlay with the first route line; destroy releases both.
 */
package com.renvenix.golo3.map.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.renvenix.golo3.map.logic.mode.GoloDrivingRouteOverlay;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.MapUriDescriptionInfo;
import com.renvenix.golo3.map.manager.baidu.BaiduPointConverter;
import com.renvenix.golo3.tools.LogUtils;

import java.util.Locale;

/**
 * 导航：navigate / startNavi 把起点、终点交给手机上的地图应用（百度地图，没有时高德地图）去导航；
 * planRoute 在给定的地图上画出驾车路线（需要用 BaiduMap 构造）。Points are Baidu points unless their
 * type is GPS.
 */
public class NaviManager implements OnGetRoutePlanResultListener {

	/** 默认导航方式：驾车 */
	public static final String DEFAULT_MODE = "driving";

	/**
	 * Package names go to Intent.setPackage, so each URI is offered only to that one app.
	 */
	private static final String TAG = "NaviManager";
	private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
	private static final String AMAP_PACKAGE = "com.autonavi.minimap";

	private final Context context;
	/**
	 * Read only by getMapType; the BaiduMap constructor fixes it to MapManager.MAP_TYPE_BAIDU.
	 */
	private final int mapType;
	/**
	 * Stays null with the (Context, int) constructor, and then planRoute and route results do
	 * nothing.
	 */
	private BaiduMap baiduMap;
	/**
	 * Created on the first planRoute and reused by later ones until destroy.
	 */
	private RoutePlanSearch routeSearch;
	private GoloDrivingRouteOverlay routeOverlay;

	public NaviManager(Context context, int mapType) {
		this.context = context;
		this.mapType = mapType;
	}

	public NaviManager(Context context, BaiduMap baiduMap) {
		this.context = context;
		this.mapType = MapManager.MAP_TYPE_BAIDU;
		this.baiduMap = baiduMap;
	}

	public int getMapType() {
		return mapType;
	}

	/** Starts navigation from the start point (the phone's position when there is none) to the end point. */
	public void navigate(MapUriDescriptionInfo info) {
		// A start point may be missing; then both URIs leave out the origin part.
		if (info == null || info.getePoint() == null) {
			return;
		}
		// Short-circuit: the Amap URI is only built and tried when the Baidu app cannot be
		// started.
		if (startApp(BAIDU_MAP_PACKAGE, baiduUri(info)) || startApp(AMAP_PACKAGE, amapUri(info))) {
			return;
		}
		LogUtils.d(TAG, "no map app to navigate with");
		Toast.makeText(context, "No map app is installed", Toast.LENGTH_SHORT).show();
	}

	public void startNavi(MapUriDescriptionInfo info) {
		navigate(info);
	}

	/** Draws the driving route from the start to the end point on the map; what was drawn before goes. */
	public void planRoute(MapUriDescriptionInfo info) {
		if (info == null || info.getsPoint() == null || info.getePoint() == null || baiduMap == null) {
			return;
		}
		// The listener is set once on the same search, so every later drivingSearch reports here
		// too.
		if (routeSearch == null) {
			routeSearch = RoutePlanSearch.newInstance();
			routeSearch.setOnGetRoutePlanResultListener(this);
		}
		PlanNode from = PlanNode.withLocation(toLatLng(info.getsPoint()));
		PlanNode to = PlanNode.withLocation(toLatLng(info.getePoint()));
		// The search is asynchronous; its result arrives in onGetDrivingRouteResult.
		routeSearch.drivingSearch(new DrivingRoutePlanOption().from(from).to(to));
	}

	public void destroy() {
		if (routeOverlay != null) {
			routeOverlay.removeFromMap();
			routeOverlay = null;
		}
		if (routeSearch != null) {
			routeSearch.destroy();
			routeSearch = null;
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// On an error or empty result the route drawn earlier stays on the map.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
				|| result.getRouteLines() == null || result.getRouteLines().isEmpty() || baiduMap == null) {
			return;
		}
		// The old overlay is removed first so only one route is shown at a time.
		if (routeOverlay != null) {
			routeOverlay.removeFromMap();
		}
		routeOverlay = new GoloDrivingRouteOverlay(baiduMap, -1, -1);
		routeOverlay.setData(result.getRouteLines().get(0));
		routeOverlay.addToMap();
		routeOverlay.zoomToSpan();
	}

	/**
	 * planRoute only issues drivingSearch, so these results are not expected and are ignored.
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	private static LatLng toLatLng(LcLatlng point) {
		// Each point converts by its own isGps flag, so a GPS start and a Baidu end can be mixed.
		return BaiduPointConverter.toLatLng(point.isGps(), point);
	}

	private static String mode(MapUriDescriptionInfo info) {
		return info.getMode() != null ? info.getMode() : DEFAULT_MODE;
	}

	private static String name(String address, String fallback) {
		// A null or empty address is replaced by the fallback, "start" or "end" as the callers
		// pass.
		return address != null && address.length() > 0 ? address : fallback;
	}

	/** Baidu map app: direction from origin to destination, coordinates in bd09ll. */
	private String baiduUri(MapUriDescriptionInfo info) {
		LatLng end = toLatLng(info.getePoint());
		StringBuilder uri = new StringBuilder("baidumap://map/direction?");
		if (info.getsPoint() != null) {
			LatLng start = toLatLng(info.getsPoint());
			// For a start at 22.5, 114.05 with no address this appends
			// "origin=latlng:22.500000,114.050000|name:start&"; the trailing '&' joins the
			// destination part.
			uri.append("origin=latlng:").append(format(start)).append("|name:")
					.append(Uri.encode(name(info.getsAddress(), "start"))).append('&');
		}
		uri.append("destination=latlng:").append(format(end)).append("|name:")
				.append(Uri.encode(name(info.geteAddress(), "end")));
		// coord_type says bd09ll because toLatLng already returned Baidu coordinates; the mode
		// string is passed as it is.
		uri.append("&coord_type=bd09ll&mode=").append(mode(info));
		if (info.getSrc() != null) {
			uri.append("&src=").append(Uri.encode(info.getSrc()));
		}
		return uri.toString();
	}

	/** Amap app: route from the start to the end point; its mode numbers are 0 drive, 1 transit, 2 walk. */
	private String amapUri(MapUriDescriptionInfo info) {
		LatLng end = toLatLng(info.getePoint());
		String m = mode(info);
		// "walking" gives 2, "transit" gives 1, and anything else, including the default
		// "driving", gives 0.
		int t = "walking".equals(m) ? 2 : "transit".equals(m) ? 1 : 0;
		StringBuilder uri = new StringBuilder("amapuri://route/plan/?");
		if (info.getsPoint() != null) {
			LatLng start = toLatLng(info.getsPoint());
			// Unlike baiduUri, the doubles are appended with StringBuilder's default text, not the
			// six-decimal format.
			uri.append("slat=").append(start.latitude).append("&slon=").append(start.longitude)
					.append("&sname=").append(Uri.encode(name(info.getsAddress(), "start"))).append('&');
		}
		uri.append("dlat=").append(end.latitude).append("&dlon=").append(end.longitude)
				.append("&dname=").append(Uri.encode(name(info.geteAddress(), "end")))
				.append("&dev=0&t=").append(t);
		return uri.toString();
	}

	private static String format(LatLng p) {
		// Locale.US keeps a dot as decimal separator on any device locale, so 22.5 becomes
		// "22.500000", never "22,500000".
		return String.format(Locale.US, "%.6f,%.6f", p.latitude, p.longitude);
	}

	private boolean startApp(String packageName, String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.setPackage(packageName);
		// NEW_TASK is needed because context may be an application context rather than an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A null resolution means that app is not installed or cannot handle the URI; false lets
		// navigate try the next app.
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			return false;
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
