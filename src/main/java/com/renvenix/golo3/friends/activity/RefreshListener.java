package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.widget.OnRefreshListener;

/**
 * Pulling my friends down fetches them again; reaching the end of the recommended people loads
 * their next page.
 */
class RefreshListener implements OnRefreshListener {

	private MyFriendsFragment friendsFragment;
	private FriendsRecommendFragment recommendFragment;

	RefreshListener(MyFriendsFragment fragment) {
		this.friendsFragment = fragment;
	}

	RefreshListener(FriendsRecommendFragment fragment) {
		this.recommendFragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (friendsFragment != null) {
			friendsFragment.initFriendsInterface();
		} else {
			recommendFragment.offset = 0;
			recommendFragment.loadFirstPage();
		}
	}

	@Override
	public void onLoadMore() {
		if (recommendFragment != null) {
			recommendFragment.loadNextPage();
		}
	}
}
