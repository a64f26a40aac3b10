package com.renvenix.golo3.search;

import com.renvenix.golo3.widget.KJListView;

/**
 * Pulling the result list down searches again from the first page.
 */
class ResultRefreshListener implements KJListView.OnRefreshListener {

	private final SearchBusinessResultActivity activity;

	ResultRefreshListener(SearchBusinessResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestNearby(activity, activity.serType);
	}
}
