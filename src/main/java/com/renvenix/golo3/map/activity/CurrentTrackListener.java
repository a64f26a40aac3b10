package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.business.map.logic.TrackLogic;
import com.renvenix.golo3.map.logic.mode.LcLatlng;

/** Where the picked member's car is now: kept for the locate button. */
class CurrentTrackListener implements TrackLogic.CurrentTrackListener {

	private final CarGroupShareTrackActivity activity;

	CurrentTrackListener(CarGroupShareTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCurrentTrack(int index, LcLatlng position) {
		if (position != null) {
			activity.currentLatLng = position;
		}
	}
}
