package com.renvenix.golo3.cargroup.fragment;

import com.renvenix.golo3.widget.OnRefreshListener;

/**
 * Pulling the join requests down fetches them again, without the loading view.
 */
class CheckClickListener implements OnRefreshListener {

	private final CarGroupNewFriendFragment fragment;

	CheckClickListener(CarGroupNewFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.silent = true;
		fragment.loadFriends();
	}
}
