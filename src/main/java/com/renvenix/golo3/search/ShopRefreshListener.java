package com.renvenix.golo3.search;

import com.renvenix.golo3.widget.KJListView;

/**
 * Pulling up at the end of the shop results loads the next page.
 */
class ShopRefreshListener implements KJListView.OnRefreshListener {

	private final SearchShopResultActivity activity;

	ShopRefreshListener(SearchShopResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadShops();
	}
}
