package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.business.map.logic.TrackLogic;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The picked member's live track on the event map started (1) or ended (0, also when his car
 * has no serial): an ended track clears the trip panel.
 */
class TrackStatusListener implements TrackLogic.TrackStatusListener {

	private final CarGroupActivityTrackActivity activity;

	TrackStatusListener(CarGroupActivityTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTrackStatus(int index, int status) {
		if (activity.isFinishing()) {
			return;
		}
		if (status == 0) {
			LoadingDialog.dismiss(activity);
			activity.resetDisplay();
			activity.isMarkerSelected = false;
		}
	}
}
