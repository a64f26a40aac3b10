package com.renvenix.golo3.business.notify;

import com.renvenix.golo3.tools.PropertyObservable;

/**
 * Pushed changes of the user's contacts. Listeners hear the change with the group (or user) id:
 * 1 contacts changed, 2 friend added, 3 friend deleted, 4 request accepted, 5 request rejected,
 * 6 remark changed (with the room id too).
 */
public class ContactNotifyLogic extends PropertyObservable {

	public static final int CONTACT_CHANGED = 1;
	public static final int FRIEND_ADDED = 2;
	public static final int FRIEND_DELETED = 3;
	public static final int FRIEND_ACCEPTED = 4;
	public static final int FRIEND_REJECTED = 5;
	public static final int FRIEND_REMARK = 6;

	public void onContactChanged(String groupId) {
		fireEvent(CONTACT_CHANGED, groupId);
	}

	public void onFriendAdded(String groupId) {
		fireEvent(FRIEND_ADDED, groupId);
	}

	public void onFriendDeleted(String groupId) {
		fireEvent(FRIEND_DELETED, groupId);
	}

	public void onFriendAccepted(String groupId) {
		fireEvent(FRIEND_ACCEPTED, groupId);
	}

	public void onFriendRejected(String groupId) {
		fireEvent(FRIEND_REJECTED, groupId);
	}

	public void onFriendRemark(String groupId, String roomJid) {
		fireEvent(FRIEND_REMARK, groupId, roomJid);
	}
}
