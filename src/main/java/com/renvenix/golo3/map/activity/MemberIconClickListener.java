package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * A member's icon tapped in the row of the car-group map: his live track is followed; the last
 * cell (past the members shown) opens or closes the other members.
 */
class MemberIconClickListener implements AdapterView.OnItemClickListener {

	private final CarGroupShareTrackActivity activity;

	MemberIconClickListener(CarGroupShareTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.visibleUsers == null || position >= activity.visibleUsers.size()) {
			CarGroupShareTrackActivity.access$11700(activity, !activity.overflowVisible);
			return;
		}
		if (activity.trackLogic == null) {
			return;
		}
		activity.selectedIndex = position;
		activity.adapter.setSelected(position);
		activity.adapter.notifyDataSetChanged();
		activity.selectedUserId = activity.visibleUsers.get(position).getUserId();
		activity.selectedUserSn = activity.visibleUsers.get(position).getSerialNo();
		activity.trackLogic.stopLoadTrackData();
		activity.resetTrackViews();
		activity.trackSelected = true;
		LoadingDialog.show(activity, com.renvenix.golo3.map.R.string.string_loading);
		activity.trackLogic.loadTrackData(position, activity.allUsers);
	}
}
