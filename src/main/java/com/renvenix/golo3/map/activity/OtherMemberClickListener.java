/*
 * Follows the track of a member chosen from the overflow pop-up. The pop-up closes first, then the
 * member is looked up in the full user list, and the track load uses that full-list index.
 */
package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.view.LoadingDialog;

/** One of the other members tapped in the car-group map's pop-up: it closes and his live track is followed. */
class OtherMemberClickListener implements AdapterView.OnItemClickListener {

	private final CarGroupShareTrackActivity activity;

	OtherMemberClickListener(CarGroupShareTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Closed before any check, so a tap that is then rejected still closes the pop-up.
		CarGroupShareTrackActivity.access$11700(activity, false);
		if (activity.extraUsers == null || position >= activity.extraUsers.size() || activity.trackLogic == null
				|| activity.allUsers == null) {
			return;
		}
		NearbyUser user = activity.extraUsers.get(position);
		// indexOf compares with equals; a member no longer in allUsers gives -1 and nothing is
		// loaded.
		int index = activity.allUsers.indexOf(user);
		if (index < 0) {
			return;
		}
		activity.selectedUserId = user.getUserId();
		activity.selectedUserSn = user.getSerialNo();
		activity.trackLogic.stopLoadTrackData();
		activity.resetTrackViews();
		activity.trackSelected = true;
		LoadingDialog.show(activity, com.renvenix.golo3.map.R.string.string_loading);
		activity.trackLogic.loadTrackData(index, activity.allUsers);
	}
}
