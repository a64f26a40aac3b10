/*
 * Ends the loading indicator and the pull states of the recommend list, then hands the answer to
 * show, which replaces the list. Nothing runs once the fragment is detached.
 */
package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page of recommended people: it replaces the list; an empty answer shows the empty
 * view.
 */
class FirstPageCallback implements HttpResponseEntityCallBack<List<FriendEntity>> {

	final FriendsRecommendFragment fragment;

	FirstPageCallback(FriendsRecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<FriendEntity> result) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.showLoading(false);
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		// A null answer is treated as an empty page, so the list is still cleared and the empty
		// view appears.
		List<FriendEntity> list = result == null ? new ArrayList<FriendEntity>() : result;
		show(list);
	}

	void show(List<FriendEntity> list) {
		// The list is copied, so later changes to friendList do not touch the list that was
		// received.
		fragment.friendList = new ArrayList<FriendEntity>(list);
		// offset records how many people are held; a full first page sets it to 10.
		fragment.offset = list.size();
		fragment.friendsAdapter.setList(fragment.friendList);
		fragment.friendsAdapter.notifyDataSetChanged();
		// Load-more is enabled only after a full page of at least ten; a shorter page is treated
		// as the end of the list.
		fragment.listView.setPullLoadEnable(list.size() >= 10);
		if (list.isEmpty()) {
			fragment.showEmptyView(true, fragment.getString(R.string.load_data_null));
		}
	}
}
