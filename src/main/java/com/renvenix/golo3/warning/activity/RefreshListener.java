/*
 * Turns pull-down and load-more gestures into page requests on WarningSearchResultActivity and
 * shares its isLoading, pageNumber and hasMore fields with WarningDataCallback. isLoading is set
 * here before loadData and cleared by the callback, so gestures that overlap a running request are
 * dropped.
 */
package com.renvenix.golo3.warning.activity;

import com.renvenix.golo3.widget.KJListView;

/**
 * 搜索结果：下拉从第一页重新搜索，上拉加载下一页
 */
class RefreshListener implements KJListView.OnRefreshListener {

	private final WarningSearchResultActivity activity;

	RefreshListener(WarningSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadFirstPage() {
		if (activity.isLoading) {
			return;
		}
		activity.isLoading = true;
		activity.pageNumber = 1;
		activity.loadData(activity.searchParams);
	}

	@Override
	public void loadNextPage() {
		if (activity.isLoading) {
			return;
		}
		if (!activity.hasMore) {
			// With no more pages, the load-more footer is closed at once and no request is made.
			activity.listView.stopLoadMore();
			return;
		}
		activity.isLoading = true;
		// Advanced before the request; WarningDataCallback moves it back after a failure or an
		// empty page.
		activity.pageNumber++;
		activity.loadData(activity.searchParams);
	}
}
