package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;

import java.util.List;

/**
 * A further page of recommended people: it is added below the ones shown.
 */
class NextPageCallback extends FirstPageCallback {

	NextPageCallback(FriendsRecommendFragment fragment) {
		super(fragment);
	}

	@Override
	void show(List<FriendEntity> list) {
		fragment.friendList.addAll(list);
		fragment.offset += list.size();
		fragment.friendsAdapter.setList(fragment.friendList);
		fragment.friendsAdapter.notifyDataSetChanged();
		fragment.listView.setPullLoadEnable(list.size() >= 10);
	}
}
