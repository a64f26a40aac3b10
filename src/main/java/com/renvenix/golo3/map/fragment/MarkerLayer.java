package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.interfaces.map.model.NearbyUser;

import java.util.List;

/**
 * The friends on the road on the map (see {@link NearbyFragment}): hidden while the page is not
 * shown, released with it.
 */
class MarkerLayer extends NearbyFragment {

	private boolean showing;

	@Override
	public void addMarkers(List<NearbyUser> users, String tag, boolean isGps, int style) {
		showing = true;
		super.addMarkers(users, tag, isGps, style);
	}

	boolean isShowing() {
		return showing;
	}

	void hide() {
		clearMarkers();
		showing = false;
	}

	void release() {
		destroy();
		showing = false;
	}
}
