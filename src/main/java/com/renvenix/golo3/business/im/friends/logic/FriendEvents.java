package com.renvenix.golo3.business.im.friends.logic;

import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend events of the friend screens (list changed, request, black list...): listeners register
 * for event codes and hear fireEvent. The friend list is read from the stored contacts.
 */
public class FriendEvents extends PropertyObservable {

	/** 请求好友列表 */
	public static final int REQUEST_FRIEND_LIST = 4371;

	/** The stored friends, or an empty list when no user is logged in. */
	public List<ContactEntity> getFriendList() {
		DaoMaster master = DaoMaster.getInstance();
		if (master == null) {
			return new ArrayList<ContactEntity>();
		}
		List<ContactEntity> list = master.getSession().getContactDao().getFriendsList();
		return list == null ? new ArrayList<ContactEntity>() : list;
	}

	/** Hands the stored friend list to the friend screens (4371: the local friend list is loaded). */
	public void requestFriendList() {
		fireEvent(REQUEST_FRIEND_LIST, getFriendList());
	}
}
