package com.renvenix.golo3.cargroup.fragment;

import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.im.group.model.GroupFriendNotice;
import com.renvenix.golo3.interfaces.im.group.model.GroupFriendsEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the requests to join the user's groups; once shown they count as read.
 */
class LoadFriendsTask implements Runnable {

	final CarGroupNewFriendFragment fragment;

	LoadFriendsTask(CarGroupNewFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.groupInterface.getGroupFriends("0", "20", null, null, new HttpResponseEntityCallBack<List<GroupFriendsEntity>>() {
			@Override
			public void onResponse(int action, int httpCode, int status, String msg, List<GroupFriendsEntity> result) {
				if (!fragment.isAdded()) {
					return;
				}
				String userId = ServiceLocator.getService(UserLogic.class).getUserId();
				List<GroupFriendNotice> notices = new ArrayList<GroupFriendNotice>();
				if (result != null) {
					for (GroupFriendsEntity request : result) {
						notices.add(new GroupFriendNotice(request, userId));
					}
				}
				SharedPreferencesHelper.getInstance().putInt(fragment.getActivity(), "GROUP_FRIENDS_UNREAD" + userId, 0);
				fragment.silent = false;
				fragment.friends = notices;
				fragment.adapter.setData(notices);
				fragment.listView.onRefreshComplete();
				fragment.updateEmptyState();
			}
		});
	}
}
