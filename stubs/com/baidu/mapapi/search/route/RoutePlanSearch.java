// Stand-in for the Baidu Map SDK: route search. The stand-in holds no road data, so it answers
// from the request alone: a driving or walking route goes straight from the start to the end, its
// length the great-circle distance and its duration that length at 30 km/h driving or 4.5 km/h
// walking. Transit needs timetables the stand-in does not have, so it finds nothing
// (RESULT_NOT_FOUND), as does a search whose start or end has no point. Answers arrive on the
// main thread.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {

	private static final double DRIVING_SPEED = 30 / 3.6;
	private static final double WALKING_SPEED = 4.5 / 3.6;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		if (destroyed || option == null || option.from == null || option.to == null) {
			return false;
		}
		final DrivingRouteResult result = new DrivingRouteResult();
		LatLng from = option.from.location;
		LatLng to = option.to.location;
		if (from == null || to == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			int distance = (int) Math.round(distance(from, to));
			List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
			steps.add(new DrivingRouteLine.DrivingStep(distance, (int) Math.round(distance / DRIVING_SPEED), Arrays.asList(from, to)));
			result.routeLines = new ArrayList<DrivingRouteLine>();
			result.routeLines.add(new DrivingRouteLine(new RouteNode(from), new RouteNode(to), steps));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		if (destroyed || option == null || option.from == null || option.to == null) {
			return false;
		}
		final WalkingRouteResult result = new WalkingRouteResult();
		LatLng from = option.from.location;
		LatLng to = option.to.location;
		if (from == null || to == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			int distance = (int) Math.round(distance(from, to));
			List<WalkingRouteLine.WalkingStep> steps = new ArrayList<WalkingRouteLine.WalkingStep>();
			steps.add(new WalkingRouteLine.WalkingStep(distance, (int) Math.round(distance / WALKING_SPEED), Arrays.asList(from, to)));
			result.routeLines = new ArrayList<WalkingRouteLine>();
			result.routeLines.add(new WalkingRouteLine(new RouteNode(from), new RouteNode(to), steps));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetWalkingRouteResult(result);
				}
			}
		});
		return true;
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		if (destroyed || option == null || option.from == null || option.to == null) {
			return false;
		}
		final TransitRouteResult result = new TransitRouteResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetTransitRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	/** Great-circle distance in metres. */
	private static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6378137.0 * Math.asin(Math.sqrt(h));
	}
}
