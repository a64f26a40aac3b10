package com.renvenix.golo3.shop.fragment;

import com.renvenix.golo3.widget.KJRefreshListener;

/**
 * Pull-down on the shop's services and goods: loads them again.
 */
class BusinessRefreshListener implements KJRefreshListener {

	private final CommercialAffairsFragment fragment;

	BusinessRefreshListener(CommercialAffairsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadBusinessList();
	}
}
