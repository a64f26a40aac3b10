package com.renvenix.golo3.search;

import com.renvenix.golo3.widget.KJListView;

/**
 * Pulling the group results down searches again from the first page; pulling up at the end asks
 * for the next 20 groups.
 */
class GroupRefreshListener implements KJListView.OnRefreshListener {

	private final SearchGroupSquareResultActivity activity;

	GroupRefreshListener(SearchGroupSquareResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.offset = 0;
		activity.requestPage(0, 20);
	}

	@Override
	public void onLoadMore() {
		activity.offset = activity.groups.size();
		activity.requestPage(activity.offset, 20);
	}
}
