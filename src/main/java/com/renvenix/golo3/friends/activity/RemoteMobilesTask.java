package com.renvenix.golo3.friends.activity;

/**
 * The contacts were uploaded before: the server is asked again which of the phone contacts are
 * users, as the first time.
 */
class RemoteMobilesTask extends LocationCallback {

	RemoteMobilesTask(PhoneFriendsActivity activity) {
		super(activity);
	}
}
