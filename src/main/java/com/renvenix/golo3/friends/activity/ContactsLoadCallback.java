package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.List;

/**
 * The friend list arrived from the server: it goes to the friend screens as "list loaded"
 * (4371), or "load failed" (4370) without an answer.
 */
class ContactsLoadCallback implements HttpResponseEntityCallBack<List<ContactEntity>> {

	private final MyFriendsFragment fragment;

	ContactsLoadCallback(MyFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<ContactEntity> result) {
		if (result != null) {
			ServiceLocator.get(FriendEvents.class).fireEvent(FriendEvents.REQUEST_FRIEND_LIST, result);
		} else {
			ServiceLocator.get(FriendEvents.class).fireEvent(4370, msg);
		}
	}
}
