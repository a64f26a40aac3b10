package com.renvenix.golo3.shop.activity;

import com.renvenix.golo3.widget.KJRefreshListener;

/**
 * Pull-down on the technicians reloads page 0; reaching the end loads the next page.
 */
class TechRefreshListener implements KJRefreshListener {

	private final ShopTechListActivity activity;

	TechRefreshListener(ShopTechListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		activity.pageIndex++;
		activity.loadNextPage();
	}
}
