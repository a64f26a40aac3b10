package com.renvenix.golo3.cargroup.fragment;

import com.renvenix.golo3.widget.OnRefreshListener;

/**
 * Pulling the join requests down fetches them again, without the loading view.
 */
class JoinRequestsRefreshListener implements OnRefreshListener {

	private final CarGroupNewFriendFragment fragment;

	JoinRequestsRefreshListener(CarGroupNewFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.silent = true;
		fragment.loadFriends();
	}
}
