/*
 * Stores another user's groups on the activity and binds them. The loading dialog is dismissed
 * first, even when the activity is already finishing.
 */
package com.renvenix.golo3.cargroup.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The car groups of another user: listed; with none the "click to refresh" view shows.
 */
class GroupInfoCallback implements HttpResponseEntityCallBack<List<GroupEntity>> {

	private final CarGroupListAty activity;

	GroupInfoCallback(CarGroupListAty activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<GroupEntity> result) {
		LoadingDialog.dismissLoading(activity);
		if (activity.isFinishing()) {
			return;
		}
		// A null result becomes an empty list, so the emptiness check and bindAdapter get a list
		// even when the reply carries none.
		activity.groups = result != null ? result : new ArrayList<GroupEntity>();
		if (activity.groups.isEmpty()) {
			// The retry view says no data only for action 4 with status 0, and failed otherwise.
			// bindAdapter still runs after it.
			activity.showNodataView(new RetryClickListener(activity), action == 4 && status == 0 ? R.string.load_data_null
					: R.string.load_data_failed, R.string.cargroup_infomation_click_refresh);
		}
		activity.bindAdapter();
	}
}
