/*
 * Turns pull gestures into page loads of 20 rows at the activity's stored location. A gesture made
 * while a load runs is ignored, because loading is raised by the result callback's onStart and
 * cleared when the request ends.
 */
package com.renvenix.golo3.problemcar;

import com.renvenix.golo3.widget.KJListView;

/**
 * 搜索结果：下拉从第一页重新搜索，上拉加载下一页（每页20条）
 */
class SearchRefreshListener implements KJListView.OnRefreshListener {

	private final ProblemCarSearchResultActivity activity;

	SearchRefreshListener(ProblemCarSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadFirstPage() {
		if (activity.loading) {
			return;
		}
		activity.pageIndex = 1;
		activity.loadPage(activity.pageIndex, 20, activity.currentLocation);
	}

	@Override
	public void loadNextPage() {
		if (activity.loading) {
			return;
		}
		activity.pageIndex++;
		activity.loadPage(activity.pageIndex, 20, activity.currentLocation);
	}
}
