package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;

/** The event map loaded: the track listeners go on and the event's members are asked for. */
class MapReadyListener implements GoloMapBaseActivity.MapStateListener {

	private final CarGroupActivityTrackActivity activity;

	MapReadyListener(CarGroupActivityTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void addMapEvents() {
		if (activity.trackLogic == null) {
			return;
		}
		activity.bindTrackCallbacks();
		activity.startTrackSession();
	}
}
