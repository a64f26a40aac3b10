package com.renvenix.golo3.friends.activity;

/**
 * The contacts were uploaded before: the server is asked again which of the phone contacts are
 * users, as the first time.
 */
class ImageDeleteListener2 extends LocationCallback {

	ImageDeleteListener2(PhoneFriendsActivity activity) {
		super(activity);
	}
}
