package com.renvenix.golo3.map.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.RankInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * One page of a car group's ranking: the loading view and the pull gestures stop; the members go
 * to the list (the user's own place shown apart), or "no data" / the failure shows.
 */
class GroupRankCallback implements HttpResponseEntityCallBack<List<RankInfo>> {

	private final RecordGroupRankFragment fragment;

	GroupRankCallback(RecordGroupRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<RankInfo> result) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.showLoadingView(false);
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		if (action == 4 && status == 0 && result != null && !result.isEmpty()) {
			fragment.adapter.clear();
			fragment.showRankList(result);
		} else if (action == 4 && status == 0) {
			fragment.adapter.clear();
			Toast.makeText(fragment.getActivity(), R.string.not_data, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.getActivity(), msg != null ? msg : fragment.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
