package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharedPreferencesUtil;

/**
 * Fetches my friends again from the server (the friends have changed): the "friends changed"
 * mark of the user is cleared and the list is requested.
 */
class LoadFriendsTask implements Runnable {

	private final MyFriendsFragment fragment;

	LoadFriendsTask(MyFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		SharedPreferencesUtil.getInstance().putBoolean(fragment.context,
				"UPDATE_FRIENDS_NOTICE" + ServiceLocator.get(UserLogic.class).getUserId(), false);
		fragment.initFriendsInterface();
	}
}
