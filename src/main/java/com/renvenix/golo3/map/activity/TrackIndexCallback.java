package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.business.map.logic.TrackLogic;
import com.renvenix.golo3.view.LoadingDialog;

/** The sharing members came back for a member picked by index: that member's live track is followed. */
class TrackIndexCallback implements TrackLogic.TrackCallback {

	private final CarGroupShareTrackActivity activity;
	private final int index;

	TrackIndexCallback(CarGroupShareTrackActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onTrack(int code, Object data) {
		LoadingDialog.dismiss(activity);
		if (code != 0 || activity.isFinishing() || activity.allUsers == null || index >= activity.allUsers.size()) {
			return;
		}
		activity.selectedIndex = index;
		activity.trackSelected = true;
		activity.trackLogic.loadTrackData(index, activity.allUsers);
	}
}
