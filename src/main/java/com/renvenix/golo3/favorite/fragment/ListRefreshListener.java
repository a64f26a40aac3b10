package com.renvenix.golo3.favorite.fragment;

import com.renvenix.golo3.widget.KJListView;

/**
 * Pull-down on all favourites reloads page 1; reaching the end asks for the next page of ten.
 */
class ListRefreshListener implements KJListView.OnRefreshListener {

	private final FavAiFragment fragment;

	ListRefreshListener(FavAiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (fragment.isRefreshing) {
			return;
		}
		fragment.isRefreshing = true;
		fragment.pageNo = 1;
		fragment.loadFavorites("1", "10");
	}

	@Override
	public void onLoadMore() {
		if (fragment.isLoadingMore) {
			return;
		}
		fragment.isLoadingMore = true;
		fragment.loadFavorites(String.valueOf(fragment.pageNo + 1), "10");
	}
}
