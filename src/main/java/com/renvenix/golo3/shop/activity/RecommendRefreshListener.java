package com.renvenix.golo3.shop.activity;

import com.renvenix.golo3.widget.KJRefreshListener;

/**
 * Pull-down on the recommended shops asks for them again around the known place.
 */
class RecommendRefreshListener implements KJRefreshListener {

	private final ShopListRecommendActivity activity;

	RecommendRefreshListener(ShopListRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadShops();
	}
}
