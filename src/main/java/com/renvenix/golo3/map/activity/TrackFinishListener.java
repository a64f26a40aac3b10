package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.business.map.logic.TrackLogic;
import com.renvenix.golo3.view.LoadingDialog;

/** The picked member's trip ended: the trip panel is cleared and the members' positions come back. */
class TrackFinishListener implements TrackLogic.TrackFinishListener {

	private final CarGroupShareTrackActivity activity;

	TrackFinishListener(CarGroupShareTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTrackFinish(int index) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		activity.resetTrackViews();
		activity.trackSelected = false;
	}
}
