package com.renvenix.golo3.map.fragment;

import android.app.Activity;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.MapManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer of people around on a map screen (nearby users, friends on the road, car group
 * members): one marker per person with a known position, tagged with the layer's tag so the
 * screen can take them off together. The host's marker view (mode 0: the car's position marker)
 * stays the host's; this layer only adds the people. Problem mode marks problem vehicles with
 * their own icon; centred mode keeps the map on the people shown.
 */
public class NearbyFragment {

	private Activity activity;
	private MapManager mapManager;
	private View markerView;
	private int mode;
	private boolean centered;
	private boolean problemMode;
	private boolean showMarker = true;
	private boolean paused;
	private boolean stopped;
	private final List<String> tags = new ArrayList<String>();

	public void init(Activity activity, MapManager mapManager, View markerView, int mode) {
		this.activity = activity;
		this.mapManager = mapManager;
		this.markerView = markerView;
		this.mode = mode;
		this.paused = false;
		this.stopped = false;
	}

	public void setCentered(boolean centered) {
		this.centered = centered;
	}

	public void setProblemMode(boolean problemMode) {
		this.problemMode = problemMode;
	}

	public void setShowMarker(boolean showMarker) {
		this.showMarker = showMarker;
	}

	/** The people of the list replace the layer's markers of that tag. */
	public void showMarkers(List<NearbyUser> users, String tag, boolean isGps, int style) {
		removeTag(tag);
		addMarkers(users, tag, isGps, style);
	}

	/** Car group members: shown like the other people. */
	public void showUsers(List<NearbyUser> users, String tag, boolean isGps, int style) {
		showMarkers(users, tag, isGps, style);
	}

	/** The people of the list are added to the layer under the tag. */
	public void addMarkers(List<NearbyUser> users, String tag, boolean isGps, int style) {
		if (mapManager == null || users == null || !showMarker || paused || stopped) {
			return;
		}
		if (!tags.contains(tag)) {
			tags.add(tag);
		}
		List<LcLatlng> points = new ArrayList<LcLatlng>();
		for (NearbyUser user : users) {
			LcLatlng position = user.getLatLng();
			if (position == null) {
				continue;
			}
			LcLatlng point = new LcLatlng(position.latitude, position.longitude);
			point.setDescription(tag);
			points.add(point);
			mapManager.addMarker(isGps, point, iconFor(user, style));
		}
		if (centered && !points.isEmpty()) {
			mapManager.zoomToPoints(isGps, points);
		}
	}

	private int iconFor(NearbyUser user, int style) {
		if (problemMode) {
			return R.drawable.icon_problem;
		}
		return style == 1 ? R.drawable.findnearby_user : R.drawable.findnearby_car;
	}

	private void removeTag(String tag) {
		if (mapManager != null && tag != null) {
			mapManager.removeMarkers(new String[] { tag });
		}
	}

	/** Takes every person of the layer off the map. */
	public void clearMarkers() {
		for (String tag : tags) {
			removeTag(tag);
		}
		tags.clear();
	}

	public boolean isPaused() {
		return paused;
	}

	public void pause() {
		paused = true;
	}

	public boolean isStopped() {
		return stopped;
	}

	public void stop() {
		stopped = true;
	}

	public void destroy() {
		clearMarkers();
		stopped = true;
		mapManager = null;
		activity = null;
		markerView = null;
	}
}
