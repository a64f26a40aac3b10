package com.renvenix.golo3.favorite.fragment;

import com.renvenix.golo3.widget.KJListView;

/**
 * Pull-down on the chat favourites reloads the first page; reaching the end asks for the next
 * page of ten.
 */
class FavRefreshListener implements KJListView.OnRefreshListener {

	private final FavFragment fragment;

	FavRefreshListener(FavFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (fragment.refreshing) {
			return;
		}
		fragment.refreshing = true;
		fragment.page = 1;
		fragment.loadFavorites("1", "10", false);
	}

	@Override
	public void onLoadMore() {
		if (fragment.loading) {
			return;
		}
		fragment.loading = true;
		fragment.loadFavorites(String.valueOf(fragment.page + 1), "10", true);
	}
}
