package com.renvenix.golo3.friends;

import android.content.Context;

import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * Fetches the friend list from the server, stores it in the contact table of the user's
 * database (contacts missing from the new list are removed) and hands the result on.
 */
public class FriendsManager {

	/**
	 * Loads the friend list; callback gets the server's answer after the list is stored.
	 */
	public void loadFriends(Context context, final HttpResponseEntityCallBack<List<ContactEntity>> callback) {
		new FriendsInterface(context).getContacts(new HttpResponseEntityCallBack<List<ContactEntity>>() {
			@Override
			public void onResponse(int action, int httpCode, int status, String msg, List<ContactEntity> result) {
				if (action == 4 && status == 0 && result != null) {
					saveContacts(result);
				}
				if (callback != null) {
					callback.onResponse(action, httpCode, status, msg, result);
				}
			}
		});
	}

	/** Same as loadFriends: brings the stored friend list up to date with the server. */
	public void syncFriends(Context context, HttpResponseEntityCallBack<List<ContactEntity>> callback) {
		loadFriends(context, callback);
	}

	public void loadFriendList(Context context, HttpResponseEntityCallBack<List<ContactEntity>> callback) {
		loadFriends(context, callback);
	}

	/** After a friend request was answered the friend list is reloaded. */
	public void handleFriendRequest(Context context, HttpResponseEntityCallBack<List<ContactEntity>> callback) {
		loadFriends(context, callback);
	}

	private void saveContacts(List<ContactEntity> contacts) {
		DaoMaster master = DaoMaster.getInstance();
		if (master == null) {
			return;
		}
		String stamp = String.valueOf(System.currentTimeMillis());
		master.getSession().getContactDao().saveContactList(stamp, contacts);
		master.getSession().getContactDao().clearInvalidContact(stamp);
	}
}
