/*
 * Handles a tap in the event map's pop-up of further members. The pop-up closes first; then the
 * tapped member is looked up in allUsers, his previous track is stopped, the display is reset and
 * his track is loaded by that index. Unlike the icon row's listener, this one does not change the
 * row's selected index.
 */
package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.view.LoadingDialog;

/** One of the other members tapped in the event map's pop-up: it closes and his live track is followed. */
class ShareUserPopupClickListener implements AdapterView.OnItemClickListener {

	private final CarGroupActivityTrackActivity activity;

	ShareUserPopupClickListener(CarGroupActivityTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Closing comes before the checks, so the pop-up closes even when the tap loads nothing.
		activity.showPopupUsers(false);
		if (activity.popupUsers == null || position >= activity.popupUsers.size() || activity.trackLogic == null
				|| activity.allUsers == null) {
			return;
		}
		NearbyUser user = activity.popupUsers.get(position);
		// loadUserTrack counts in allUsers, not popupUsers, so the position is translated with
		// indexOf (equals); a member missing from allUsers gives -1 and the tap ends.
		int index = activity.allUsers.indexOf(user);
		if (index < 0) {
			return;
		}
		activity.selectedUserId = user.getUserId();
		activity.selectedUserPhone = user.getSerialNo();
		activity.trackLogic.stopTrack();
		activity.resetDisplay();
		activity.isMarkerSelected = true;
		LoadingDialog.show(activity, com.renvenix.golo3.map.R.string.string_loading);
		activity.trackLogic.loadUserTrack(index, activity.allUsers);
	}
}
