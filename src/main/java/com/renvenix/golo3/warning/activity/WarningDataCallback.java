/*
 * Applies search-result pages to WarningSearchResultActivity's shared list and paging fields after
 * each loadData request. Both outcomes first clear the loading state and stop the list's refresh
 * and load-more indicators; a success then merges the page and redraws, and a failure shows a
 * message.
 */
package com.renvenix.golo3.warning.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.warning.model.WarningService;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * 搜索结果回调：第一页替换列表，后续页追加；不满10条说明没有更多
 */
class WarningDataCallback implements HttpResponseEntityCallBack<List<WarningService>> {

	private final WarningSearchResultActivity activity;

	WarningDataCallback(WarningSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, List<WarningService> response) {
		// Runs before the adapter check, so isLoading is cleared even when nothing is drawn.
		finish();
		if (activity.adapter == null) {
			return;
		}
		if (activity.pageNumber <= 1) {
			activity.warningList.clear();
		}
		if (response != null) {
			activity.warningList.addAll(response);
		}
		// A page of 10 or more means another may follow; a page of 7 ends paging.
		activity.hasMore = response != null && response.size() >= 10;
		if (response == null || response.isEmpty()) {
			// An empty later page moves the number back, so the next load-more asks for the same
			// page again.
			if (activity.pageNumber > 1) {
				activity.pageNumber--;
			}
		}
		activity.adapter.setData(activity.warningList);
		activity.listView.updateTimeTitle(activity.warningList, activity.reportTimeTitle,
				"WarningService", "getList_time_title");
		if (activity.warningList.isEmpty()) {
			// no results: the body goes unless a filter row is shown, as the client search does
			activity.updateBodyLayout();
			activity.showToast(R.string.load_data_null);
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		finish();
		if (activity.pageNumber > 1) {
			activity.pageNumber--;
		}
		// Rows already loaded stay; only the page number is rolled back.
		activity.showToast(msg != null ? msg : activity.getString(R.string.string_failed));
	}

	private void finish() {
		activity.isLoading = false;
		activity.setLoadViewVisibleOrGone(false);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}
}
