package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.business.map.logic.TrackLogic;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**
 * The members taking part in the event with their positions: the icon row is rebuilt and the
 * picked member kept when he is still there.
 */
class TrackUserListener implements TrackLogic.TrackUserListener {

	private final CarGroupActivityTrackActivity activity;

	TrackUserListener(CarGroupActivityTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTrackUsers(List<NearbyUser> users) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing() || users == null) {
			return;
		}
		boolean kept = activity.handleShareUsers(users);
		activity.onUserSelectionChanged(kept, activity.allUsers);
	}
}
