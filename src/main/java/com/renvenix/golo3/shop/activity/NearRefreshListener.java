package com.renvenix.golo3.shop.activity;

import com.renvenix.golo3.widget.KJRefreshListener;

/**
 * Pull-down on the shop list starts again from page 1 (locating first when there is no place
 * yet); reaching the end loads the next page.
 */
class NearRefreshListener implements KJRefreshListener {

	private final ShopListNearFragment fragment;

	NearRefreshListener(ShopListNearFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refreshData();
	}

	@Override
	public void onLoadMore() {
		if (fragment.loading) {
			return;
		}
		fragment.pageNumber++;
		fragment.loadShops();
	}
}
