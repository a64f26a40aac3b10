package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;

import java.util.List;

/**
 * Background read of the phone's contacts for sharing the footprint by text message; the list
 * goes to the screen's handler.
 */
class ContactsReadTask implements Runnable {

	private final LifeFootPrintActivity activity;
	private final FriendsInterface friendsInterface;

	ContactsReadTask(LifeFootPrintActivity activity, FriendsInterface friendsInterface) {
		this.activity = activity;
		this.friendsInterface = friendsInterface;
	}

	@Override
	public void run() {
		List<MobileEntity> contacts = null;
		try {
			contacts = friendsInterface.readPhoneContacts();
		} catch (RuntimeException e) {
			contacts = null;
		}
		activity.handler.obtainMessage(FootPrintHandler.MSG_CONTACTS, contacts).sendToTarget();
	}
}
