package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.business.map.logic.TrackLogic;
import com.renvenix.golo3.interfaces.map.model.TrackData;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * A reading of the car-group member's live track: the first one sets the mileage the trip is
 * counted from, each one shows the mileage and speed since then.
 */
class TrackDataListener implements TrackLogic.TrackDataListener {

	private CarGroupShareTrackActivity shareActivity;
	private CarGroupActivityTrackActivity eventActivity;

	TrackDataListener(CarGroupShareTrackActivity activity) {
		this.shareActivity = activity;
	}

	TrackDataListener(CarGroupActivityTrackActivity activity) {
		this.eventActivity = activity;
	}

	@Override
	public void onTrackData(int index, TrackData data) {
		if (data == null) {
			return;
		}
		if (shareActivity != null) {
			LoadingDialog.dismiss(shareActivity);
			if (StringUtils.isEmpty(shareActivity.startMileage)) {
				shareActivity.startMileage = data.getMileage();
			}
			CarGroupShareTrackActivity.access$8900(shareActivity, data);
		} else {
			LoadingDialog.dismiss(eventActivity);
			if (StringUtils.isEmpty(eventActivity.baseMileage)) {
				eventActivity.baseMileage = data.getMileage();
			}
			eventActivity.updateTrackStats(data);
		}
	}
}
