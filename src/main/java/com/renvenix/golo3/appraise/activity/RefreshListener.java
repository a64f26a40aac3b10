package com.renvenix.golo3.appraise.activity;

import com.renvenix.golo3.widget.KJRefreshListener;

/**
 * Pull-down on the diagnosis records reloads page 1; reaching the end loads the next page.
 */
class RefreshListener implements KJRefreshListener {

	private final LocalDiagListActivity activity;

	RefreshListener(LocalDiagListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadNextPage();
	}
}
