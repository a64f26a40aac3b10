package com.renvenix.golo3.search;

import android.widget.Toast;

import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * One page of technicians found: the first page (offset 0) replaces the results, later pages are
 * added; a short page ends the paging; no result at all shows the no-data view.
 */
class TechContactsCallback implements HttpResponseEntityCallBack<List<LBSNearByUserInfo>> {

	private final SearchFriendsResultActivity activity;

	TechContactsCallback(SearchFriendsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<LBSNearByUserInfo> result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		activity.listView.stopRefreshData();
		if (action != 4 || status != 0) {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
			if (activity.offset > 0) {
				activity.offset -= activity.length;
			}
			activity.updateEmptyView();
			return;
		}
		if (activity.offset == 0) {
			activity.nearbyUsers.clear();
		}
		if (result != null) {
			activity.nearbyUsers.addAll(result);
		}
		activity.listView.setPullLoadEnable(result != null && result.size() >= activity.length);
		if (activity.listView.getAdapter() == null) {
			activity.listView.setAdapter(activity.adapter);
		}
		activity.adapter.notifyDataSetChanged();
		activity.updateEmptyView();
	}
}
