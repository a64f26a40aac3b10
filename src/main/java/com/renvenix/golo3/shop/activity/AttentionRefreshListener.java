package com.renvenix.golo3.shop.activity;

import com.renvenix.golo3.widget.KJRefreshListener;

/**
 * Pull-down on the followed shops: asks the server for the list again.
 */
class AttentionRefreshListener implements KJRefreshListener {

	private final ShopListAttentionActivity activity;

	AttentionRefreshListener(ShopListAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestShops();
	}
}
