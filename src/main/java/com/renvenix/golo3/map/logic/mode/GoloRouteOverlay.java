/*
 * Draws one planned route on a Baidu map as a polyline with optional start and end markers.
 * Subclasses hand in the route through setRouteLine; getPoints flattens it into a start-to-end
 * point list that addToMap draws and zoomToSpan frames. Every overlay added is kept in a list so
 * that removeFromMap can take them all off, and addToMap calls it first, so redrawing never stacks
 * copies. The icons are fixed when the overlay is built.
 */
package com.renvenix.golo3.map.logic.mode;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 规划路线图层：路线的折线，加上起点、终点标注（有图标时）。The icons are given as descriptors or
 * as drawable resources; -1 means no marker for that end.
 */
abstract class GoloRouteOverlay {

	/**
	 * The colour is ARGB, so the leading 0xAA makes the line partly transparent.
	 */
	private static final int LINE_WIDTH = 10;
	private static final int LINE_COLOR = 0xAA3A8EE6;

	private final BaiduMap baiduMap;
	private BitmapDescriptor startIcon;
	private BitmapDescriptor endIcon;
	private RouteLine<?> routeLine;
	/**
	 * Overlays this instance has put on the map; filled by addToMap and emptied by removeFromMap.
	 */
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	GoloRouteOverlay(BaiduMap baiduMap, BitmapDescriptor startIcon, BitmapDescriptor endIcon) {
		this.baiduMap = baiduMap;
		this.startIcon = startIcon;
		this.endIcon = endIcon;
	}

	GoloRouteOverlay(BaiduMap baiduMap, int startIconRes, int endIconRes) {
		this.baiduMap = baiduMap;
		// Icons are decoded once here; with -1 the field stays null and addToMap skips that
		// marker.
		this.startIcon = startIconRes != -1 ? BitmapDescriptorFactory.fromResource(startIconRes) : null;
		this.endIcon = endIconRes != -1 ? BitmapDescriptorFactory.fromResource(endIconRes) : null;
	}

	void setRouteLine(RouteLine<?> routeLine) {
		this.routeLine = routeLine;
	}

	/** All points of the route, start to end. */
	List<LatLng> getPoints() {
		List<LatLng> points = new ArrayList<LatLng>();
		if (routeLine == null) {
			return points;
		}
		// Order is the start point, then each step's way points in step order, then the terminal;
		// missing parts are skipped, so a route with only a start and a terminal still gives two
		// points.
		if (routeLine.getStarting() != null && routeLine.getStarting().getLocation() != null) {
			points.add(routeLine.getStarting().getLocation());
		}
		if (routeLine.getAllStep() != null) {
			for (RouteStep step : routeLine.getAllStep()) {
				if (step.getWayPoints() != null) {
					points.addAll(step.getWayPoints());
				}
			}
		}
		if (routeLine.getTerminal() != null && routeLine.getTerminal().getLocation() != null) {
			points.add(routeLine.getTerminal().getLocation());
		}
		return points;
	}

	/** Draws the route; what an earlier call drew is removed first. */
	public void addToMap() {
		removeFromMap();
		if (baiduMap == null) {
			return;
		}
		List<LatLng> points = getPoints();
		// A polyline needs at least two points, so a one-point route draws only markers, and both
		// markers then sit on that point because first and last are the same.
		if (points.size() >= 2) {
			overlays.add(baiduMap.addOverlay(new PolylineOptions().width(LINE_WIDTH).color(LINE_COLOR).points(points)));
		}
		if (!points.isEmpty()) {
			if (startIcon != null) {
				overlays.add(baiduMap.addOverlay(new MarkerOptions().position(points.get(0)).icon(startIcon)));
			}
			if (endIcon != null) {
				overlays.add(baiduMap.addOverlay(new MarkerOptions().position(points.get(points.size() - 1)).icon(endIcon)));
			}
		}
	}

	public void removeFromMap() {
		for (Overlay overlay : overlays) {
			if (overlay != null) {
				overlay.remove();
			}
		}
		overlays.clear();
	}

	/** Moves the camera so that the whole route is in view. */
	public void zoomToSpan() {
		List<LatLng> points = getPoints();
		// With no route, or a route without points, the camera stays where it is.
		if (baiduMap == null || points.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng p : points) {
			builder.include(p);
		}
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
	}
}
