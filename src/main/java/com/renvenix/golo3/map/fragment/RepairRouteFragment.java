package com.renvenix.golo3.map.fragment;

import android.app.Activity;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.CarMarkerOptions;
import com.renvenix.golo3.map.manager.MapManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The markers of a rescue screen (the requester, the technicians and the shops around) on the
 * host's map, each tagged with its kind so the screen can take one kind off; with the route
 * enabled, two markers drawn together are joined by a driving route (the map reports the result
 * as event 22, or 23 when no route is found).
 */
public class RepairRouteFragment {

	Activity activity;
	MapManager mapManager;
	View markerView;
	int mode;
	private boolean autoZoom = true;
	private boolean autoClear = true;
	private boolean routeEnabled = true;
	private boolean showInfo = true;
	private boolean stopped;
	private boolean released;
	private final List<String> tags = new ArrayList<String>();
	private final List<LcLatlng> shown = new ArrayList<LcLatlng>();

	public void init(Activity activity, MapManager mapManager, View markerView, int mode) {
		this.activity = activity;
		this.mapManager = mapManager;
		this.markerView = markerView;
		this.mode = mode;
		stopped = false;
		released = false;
	}

	public void setAutoZoom(boolean autoZoom) {
		this.autoZoom = autoZoom;
	}

	public void setAutoClear(boolean autoClear) {
		this.autoClear = autoClear;
	}

	public void setRouteEnabled(boolean routeEnabled) {
		this.routeEnabled = routeEnabled;
	}

	public void setShowInfo(boolean showInfo) {
		this.showInfo = showInfo;
	}

	/** One marker of the given kind; the map keeps to the markers shown when auto zoom is on. */
	public void addMarker(NearbyUser user, String tag, boolean isGps, int style) {
		if (mapManager == null || user == null || user.getLatLng() == null || stopped || released) {
			return;
		}
		if (tag != null && !tags.contains(tag)) {
			tags.add(tag);
		}
		LcLatlng point = new LcLatlng(user.getLatLng().latitude, user.getLatLng().longitude);
		point.setDescription(tag);
		CarMarkerOptions options = new CarMarkerOptions();
		options.setLatlng(point);
		options.setGps(isGps);
		options.setIconRes(iconFor(user, style));
		options.setTitle(tag);
		options.setZIndex(shown.size());
		options.setAnchorX(0.5f);
		options.setAnchorY(1.0f);
		mapManager.addMarker(options);
		shown.add(point);
		if (autoZoom && shown.size() > 1) {
			mapManager.zoomToPoints(isGps, shown);
		}
	}

	public void drawMarker(NearbyUser user, String tag, boolean isGps, int style) {
		addMarker(user, tag, isGps, style);
	}

	/** The markers of the list; two of them with the route enabled are joined by a driving route. */
	public void drawMarkers(List<NearbyUser> users, boolean isGps, int style) {
		if (users == null) {
			return;
		}
		if (autoClear) {
			clearMarkers();
		}
		for (NearbyUser user : users) {
			addMarker(user, user.getMarkerType() != null ? user.getMarkerType() : user.getType(), isGps, style);
		}
		if (routeEnabled && users.size() == 2 && users.get(0).getLatLng() != null
				&& users.get(1).getLatLng() != null && mapManager != null && !stopped) {
			mapManager.searchRoute(users.get(0).getLatLng(), users.get(1).getLatLng(), -1, -1, 1);
		}
	}

	private int iconFor(NearbyUser user, int style) {
		if (user.getIconId() != 0) {
			return user.getIconId();
		}
		if (user.getIconRes() != 0) {
			return user.getIconRes();
		}
		return style == 0 ? R.drawable.mycar_position_on : R.drawable.findnearby_user;
	}

	/** Takes the route off: the map is cleared by the host, so only the kept markers are forgotten. */
	public void clearRoute() {
		shown.clear();
	}

	public void clearMarkers() {
		if (mapManager != null) {
			for (String tag : tags) {
				mapManager.removeMarkers(new String[] { tag });
			}
		}
		tags.clear();
		shown.clear();
	}

	public boolean isStopped() {
		return stopped;
	}

	public void stop() {
		stopped = true;
	}

	public boolean isReleased() {
		return released;
	}

	public void release() {
		clearMarkers();
		released = true;
	}

	public void destroy() {
		stopped = true;
		mapManager = null;
		activity = null;
		markerView = null;
	}
}
