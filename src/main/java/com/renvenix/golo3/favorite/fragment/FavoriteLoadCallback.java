/*
 * Handles the answer to a page request started by ListRefreshListener, and shares isRefreshing,
 * isLoadingMore and pageNo with it. Both flags are cleared before anything else, so the next pull
 * or scroll can start a request even when this one failed. On success it updates the list, and in
 * every case it switches between the list and the no-data view.
 */
package com.renvenix.golo3.favorite.fragment;

import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * One page of all favourites: page 1 replaces the list, a later page is appended and becomes the
 * current one; only items with their detail data are kept.
 */
class FavoriteLoadCallback implements HttpResponseEntityCallBack<List<FavorParent>> {

	private final FavAiFragment fragment;

	FavoriteLoadCallback(FavAiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<FavorParent> result) {
		if (fragment.getActivity() == null) {
			return;
		}
		// Read before the flags are cleared, because it is the only record of whether this answer
		// belongs to a load-more request.
		boolean next = fragment.isLoadingMore;
		fragment.isRefreshing = false;
		fragment.isLoadingMore = false;
		fragment.showLoading(false);
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		if (action == 4 && status == 0) {
			if (!next) {
				fragment.pageNo = 1;
				fragment.favorites.clear();
			} else if (result != null && !result.isEmpty()) {
				fragment.pageNo++;
			}
			if (result != null) {
				fragment.favorites.addAll(fragment.filterFavorites(result));
			}
			fragment.adapter.notifyDataSetChanged();
		} else if (msg != null && msg.length() > 0) {
			Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
		// Also runs after a failure, so a list that is still empty shows the no-data view.
		boolean empty = fragment.favorites.isEmpty();
		fragment.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		fragment.showNoDataTips(empty);
	}
}
