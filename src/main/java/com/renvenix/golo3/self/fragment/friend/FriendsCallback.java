/*
 * Searches the returned friend list for the fragment's targetId and hides addFriendButton at the
 * first contact whose id matches.
 */
package com.renvenix.golo3.self.fragment.friend;

import android.view.View;

import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * The reloaded friend list: once this page's person is among the friends, the add button goes.
 */
class FriendsCallback implements HttpResponseEntityCallBack<List<ContactEntity>> {

	private final FriendBaseFragment fragment;

	FriendsCallback(FriendBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<ContactEntity> result) {
		// A detached fragment, anything other than action 4 with status 0, or a null list leaves
		// the button unchanged.
		if (fragment.getActivity() == null || action != 4 || status != 0 || result == null) {
			return;
		}
		for (ContactEntity contact : result) {
			// Null contacts are skipped, and a null targetId matches no contact.
			if (contact != null && fragment.targetId != null && fragment.targetId.equals(contact.getContactId())) {
				fragment.addFriendButton.setVisibility(View.GONE);
				// Stops at the first match because one match is enough.
				return;
			}
		}
	}
}
