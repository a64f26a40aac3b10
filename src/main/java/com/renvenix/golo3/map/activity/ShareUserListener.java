package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.business.map.logic.TrackLogic;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**
 * The members sharing their track in the car group: the icon row is rebuilt, the picked member
 * kept when he still shares, and the members are put on the map again when the list changed.
 */
class ShareUserListener implements TrackLogic.ShareUserListener {

	private final CarGroupShareTrackActivity activity;

	ShareUserListener(CarGroupShareTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareUsers(List<NearbyUser> users) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing() || users == null) {
			return;
		}
		boolean kept = CarGroupShareTrackActivity.access$9100(activity, users);
		activity.onSelectedUserRefresh(kept, activity.allUsers);
		if (activity.shouldRedraw && !activity.trackSelected) {
			CarGroupShareTrackActivity.access$11600(activity, activity.allUsers);
		}
	}
}
