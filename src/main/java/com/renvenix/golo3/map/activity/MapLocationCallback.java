package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.FootPrintLogic;
import com.renvenix.golo3.interfaces.map.model.RoutePoint;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The footprints of the chosen range (asked with the tab position): the loading dialog closes,
 * each place gets a footprint marker and the map frames them; the cities visited feed the share
 * text (one city: stayed in it; several: across them). No footprint is said. Often-visited
 * answers (asked with a name) are not for this screen.
 */
class MapLocationCallback implements FootPrintLogic.Listener {

	private final LifeFootPrintActivity activity;

	MapLocationCallback(LifeFootPrintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int code, Object request, List<?> data) {
		if (!(request instanceof Integer) || activity.isFinishing()) {
			return;
		}
		LoadingDialog.dismiss(activity);
		if (activity.mapManager == null) {
			return;
		}
		activity.mapManager.clearOverlays();
		activity.sameCityName = null;
		activity.acrossCityName = null;
		if (code != 0 || data == null || data.isEmpty()) {
			Toast.makeText(activity, R.string.not_data, Toast.LENGTH_SHORT).show();
			return;
		}
		List<LcLatlng> points = new ArrayList<LcLatlng>();
		Set<String> cities = new LinkedHashSet<String>();
		boolean isGps = true;
		for (Object o : data) {
			if (!(o instanceof RoutePoint)) {
				continue;
			}
			RoutePoint point = (RoutePoint) o;
			isGps = !"2".equals(point.getCoordinateType());
			LcLatlng latlng = new LcLatlng(point.getLat(), point.getLon());
			points.add(latlng);
			activity.mapManager.addTypeMarker(isGps, latlng, R.drawable.six_marker_foot);
			if (point.getCityName() != null && point.getCityName().length() > 0) {
				cities.add(point.getCityName());
			}
		}
		if (cities.size() == 1) {
			activity.sameCityName = cities.iterator().next();
		} else if (cities.size() > 1) {
			StringBuilder sb = new StringBuilder();
			for (String city : cities) {
				if (sb.length() > 0) {
					sb.append('、');
				}
				sb.append(city);
			}
			activity.acrossCityName = sb.toString();
		}
		if (!points.isEmpty()) {
			activity.mapManager.zoomToSpan(isGps, points);
		}
	}
}
