package com.renvenix.golo3.cargroup.fragment;

/**
 * The requests changed (one was answered, or new ones came): they are fetched again.
 */
class RefreshFriendsTask extends LoadFriendsTask {

	RefreshFriendsTask(CarGroupNewFriendFragment fragment) {
		super(fragment);
	}
}
