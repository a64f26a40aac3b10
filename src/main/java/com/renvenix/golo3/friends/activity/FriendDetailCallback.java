package com.renvenix.golo3.friends.activity;

/**
 * The user behind a scanned friend code (a code that is no id): as for an id, that user's
 * profile card opens.
 */
class FriendDetailCallback extends ScannedUserCallback {

	private final String code;

	FriendDetailCallback(QRScanActivity activity, String code) {
		super(activity);
		this.code = code;
	}
}
