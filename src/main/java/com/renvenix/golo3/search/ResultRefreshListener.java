package com.renvenix.golo3.search;

import com.renvenix.golo3.widget.KJListView;

/**
 * Pulling the result list down searches again from the first page; for the custom emergency
 * results, pulling up asks for the next page.
 */
class ResultRefreshListener implements KJListView.OnRefreshListener {

	private final SearchBusinessResultActivity activity;
	private final SearchCustomizeEmergencyResultFragment fragment;

	ResultRefreshListener(SearchBusinessResultActivity activity) {
		this.activity = activity;
		this.fragment = null;
	}

	ResultRefreshListener(SearchCustomizeEmergencyResultFragment fragment) {
		this.activity = null;
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (fragment != null) {
			fragment.offset = 0;
			fragment.loadData();
			return;
		}
		activity.requestNearby(activity, activity.serType);
	}

	@Override
	public void onLoadMore() {
		if (fragment != null) {
			fragment.offset = fragment.offset + fragment.pageSize;
			fragment.loadData();
		}
	}
}
