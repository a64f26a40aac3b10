package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;

/** The car-group map loaded: the track listeners go on and the members sharing their track are asked for. */
class ShareTrackMapListener implements GoloMapBaseActivity.MapStateListener {

	private final CarGroupShareTrackActivity activity;

	ShareTrackMapListener(CarGroupShareTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void addMapEvents() {
		if (activity.trackLogic == null) {
			return;
		}
		activity.initTrackListeners();
		activity.loadShareTracks();
	}
}
