/*
 * Fills the group's car list from a car-owner reply. The loading view hides, and the shared list
 * is cleared and then refilled only when action is 4 and status is 0. The adapter is created on
 * first use; later replies hand the same list to it again.
 */
package com.renvenix.golo3.cargroup.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.cargroup.adapter.GroupCarAdapter;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;

/**
 * The car owners of the group: shown in the car list; an empty or failed answer is told.
 */
class CarListCallback implements HttpResponseEntityCallBack<ArrayList<FriendInfo>> {

	private final GroupCarAty activity;
	private final String groupId;

	CarListCallback(GroupCarAty activity, String groupId) {
		this.activity = activity;
		this.groupId = groupId;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, ArrayList<FriendInfo> result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		// The list is cleared before the success check, so a failed reply also empties any cars
		// shown earlier.
		activity.carList.clear();
		if (action == 4 && status == 0 && result != null) {
			activity.carList.addAll(result);
		}
		if (activity.carList.isEmpty()) {
			// An empty successful reply reports no data. Any other empty outcome, for example
			// action 4 with status 1 or a different action, reports that loading failed.
			Toast.makeText(activity, action == 4 && status == 0 ? R.string.load_data_null : R.string.load_data_failed,
					Toast.LENGTH_SHORT).show();
		}
		if (activity.carAdapter == null) {
			activity.carAdapter = new GroupCarAdapter(activity, activity.carList);
			activity.carListView.setAdapter(activity.carAdapter);
		} else {
			activity.carAdapter.setData(activity.carList);
		}
	}
}
