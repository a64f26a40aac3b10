package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.view.LoadingDialog;

/**
 * A member's icon tapped in the row of the event map: his live track is followed; the cell past
 * the members shown opens or closes the others.
 */
class ShareUserItemClickListener implements AdapterView.OnItemClickListener {

	private final CarGroupActivityTrackActivity activity;

	ShareUserItemClickListener(CarGroupActivityTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.displayUsers == null || position >= activity.displayUsers.size()) {
			activity.showPopupUsers(!activity.isPopupShown);
			return;
		}
		if (activity.trackLogic == null) {
			return;
		}
		activity.selectedUserIndex = position;
		activity.userAdapter.setSelectedIndex(position);
		activity.userAdapter.notifyDataSetChanged();
		activity.selectedUserId = activity.displayUsers.get(position).getUserId();
		activity.selectedUserPhone = activity.displayUsers.get(position).getSerialNo();
		activity.trackLogic.stopTrack();
		activity.resetDisplay();
		activity.isMarkerSelected = true;
		LoadingDialog.show(activity, com.renvenix.golo3.map.R.string.string_loading);
		activity.trackLogic.loadUserTrack(position, activity.allUsers);
	}
}
