/*
 * Reacts to a fresh friend list from the server. On the main thread, each phone contact whose
 * roster id equals some friend's contact id gets type "0", and the phone contacts list is redrawn.
 * A null result or a null contact list leaves everything unchanged.
 */
package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * A friend request was confirmed: with the friend list fetched again, the phone contacts that are
 * friends now lose their "add" button.
 */
class FriendsReloadedCallback implements HttpResponseEntityCallBack<List<ContactEntity>> {

	private final PhoneFriendsActivity activity;
	private final Object[] params;

	FriendsReloadedCallback(PhoneFriendsActivity activity, Object[] params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, final List<ContactEntity> result) {
		if (result == null) {
			return;
		}
		// The answer may arrive off the main thread, so the adapter is read and changed only
		// inside runOnUiThread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				List<MobileEntity> mobiles = activity.adapter.getMobiles();
				if (mobiles == null) {
					return;
				}
				// Every contact is compared with every friend, so the work grows with both list
				// sizes multiplied; a contact without a roster id never matches.
				for (MobileEntity mobile : mobiles) {
					for (ContactEntity contact : result) {
						if (mobile.getRoster_id() != null && mobile.getRoster_id().equals(contact.getContactId())) {
							mobile.setType("0");
						}
					}
				}
				activity.adapter.setMobiles(mobiles);
				activity.adapter.notifyDataSetChanged();
			}
		});
	}
}
