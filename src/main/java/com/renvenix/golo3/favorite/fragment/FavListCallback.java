package com.renvenix.golo3.favorite.fragment;

import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * One page of chat favourites: the first page replaces the list, a later one is appended and
 * becomes the current page; only the types the screen can show are kept.
 */
class FavListCallback implements HttpResponseEntityCallBack<List<FavorParent>> {

	private final FavFragment fragment;

	FavListCallback(FavFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<FavorParent> result) {
		if (fragment.getActivity() == null) {
			return;
		}
		boolean next = fragment.loading;
		fragment.refreshing = false;
		fragment.loading = false;
		fragment.setLoadingVisible(false);
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		if (action == 4 && status == 0) {
			if (!next) {
				fragment.page = 1;
				fragment.favorites.clear();
			} else if (result != null && !result.isEmpty()) {
				fragment.page++;
			}
			if (result != null) {
				fragment.favorites.addAll(fragment.filterTypes(result));
			}
			fragment.adapter.notifyDataSetChanged();
		} else if (msg != null && msg.length() > 0) {
			Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
		boolean empty = fragment.favorites.isEmpty();
		fragment.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		fragment.showNoDataTips(empty);
	}
}
