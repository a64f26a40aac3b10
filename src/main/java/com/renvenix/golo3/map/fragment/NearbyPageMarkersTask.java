/*
 * Reads the page as an untyped object and keeps only LBSNearByUserInfo entries whose latitude and
 * longitude strings parse as numbers. It adds a non-GPS marker for each of them and finally zooms
 * to all points placed. The fragment's paused flag and map manager are checked before each entry,
 * so pausing or releasing the map stops placement partway.
 */
package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.CarMarkerOptions;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts one page of nearby people on the nearby map: one marker each, titled with the page's type
 * and indexed by its place in the list, so a tap finds the person again.
 */
class NearbyPageMarkersTask implements Runnable {

	private final FindNearbyMapFragment fragment;
	private final String type;
	private final Object data;
	private final int icon;

	NearbyPageMarkersTask(FindNearbyMapFragment fragment, String type, Object data, int icon) {
		this.fragment = fragment;
		this.type = type;
		this.data = data;
		this.icon = icon;
	}

	@Override
	public void run() {
		if (!(data instanceof List) || fragment.mapManager == null) {
			return;
		}
		List<?> list = (List<?>) data;
		List<LcLatlng> points = new ArrayList<LcLatlng>();
		for (int i = 0; i < list.size(); i++) {
			// Markers already added stay on the map, and the final zoom is skipped when this
			// returns.
			if (fragment.paused || fragment.mapManager == null) {
				return;
			}
			Object o = list.get(i);
			if (!(o instanceof LBSNearByUserInfo)) {
				continue;
			}
			LBSNearByUserInfo user = (LBSNearByUserInfo) o;
			if (StringUtils.isEmpty(user.getLat()) || StringUtils.isEmpty(user.getLon())) {
				continue;
			}
			LcLatlng point;
			try {
				// A value such as "abc" throws here, and that entry is skipped without a marker.
				point = new LcLatlng(Double.parseDouble(user.getLat()), Double.parseDouble(user.getLon()));
			} catch (NumberFormatException e) {
				continue;
			}
			point.setDescription(type);
			CarMarkerOptions options = new CarMarkerOptions();
			options.setLatlng(point);
			options.setGps(false);
			options.setIconRes(icon);
			// The list index is the z-index, so the entry at index 3 stacks above the one at index
			// 2, even when earlier entries were skipped.
			options.setZIndex(i);
			options.setTitle(type);
			options.setAnchorX(0.5f);
			options.setAnchorY(1.0f);
			fragment.mapManager.addMarker(options);
			points.add(point);
		}
		if (!points.isEmpty() && fragment.mapManager != null) {
			fragment.mapManager.zoomToPoints(false, points);
		}
	}
}
