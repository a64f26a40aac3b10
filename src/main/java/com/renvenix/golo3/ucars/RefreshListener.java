/*
 * Drives paging of the petrol-station list by setting the activity's page and flags and then
 * calling its loader; StationsCallback clears isRefreshing when the response arrives.
 */
package com.renvenix.golo3.ucars;

import com.renvenix.golo3.widget.KJListView;

/**
 * 加油站列表：下拉从第一页重新加载，上拉加载下一页（都不显示全屏加载）
 */
class RefreshListener implements KJListView.OnRefreshListener {

	private final UcarsOilStationActivity activity;

	RefreshListener(UcarsOilStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadFirstPage() {
		// Ignores a second pull while a load is in flight, so page is not moved twice for one
		// request.
		if (activity.isRefreshing) {
			return;
		}
		activity.isRefreshing = true;
		activity.showLoading = false;
		activity.page = 1;
		activity.loadStations();
	}

	@Override
	public void loadNextPage() {
		if (activity.isRefreshing) {
			return;
		}
		activity.isRefreshing = true;
		activity.showLoading = false;
		activity.page++;
		activity.loadStations();
	}
}
