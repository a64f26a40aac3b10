/*
 * Answers a friend request on the server, then mirrors the answer into the local database before
 * FriendEvents fires. The callback does every step: on failure only the 4385 event fires and
 * neither the entity nor the database changes; on success the entity's status is set, then the
 * stored request and, for an acceptance, the contact and roster entries are written, and the event
 * fires last.
 */
package com.renvenix.golo3.friends.adapter;

import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.friends.model.ConversationEntity;
import com.renvenix.golo3.interfaces.im.friends.model.NewFriendsEntity;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import message.business.MessageParameters;
import com.renvenix.golo3.tools.ServiceLocator;

import android.content.Context;

/**
 * Sends the answer to a friend request and keeps it: the request's state becomes accepted ("5")
 * or refused ("4"); an accepted person is stored as a friend. FriendEvents then fires 4377
 * (accepted), 3 (refused) or 4385 (the answer failed).
 */
class FriendRequestAnswer {

	static final String STATUS_ACCEPTED = "5";
	static final String STATUS_REFUSED = "4";

	static void answer(Context context, final ConversationEntity friend, final boolean accept) {
		new FriendsInterface(context).answerFriendRequest(friend.getId(), accept, new HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int resultCode, String reason, String data) {
				if (resultCode != 0) {
					ServiceLocator.get(FriendEvents.class).fireEvent(4385);
					return;
				}
				friend.setStatus(accept ? STATUS_ACCEPTED : STATUS_REFUSED);
				DaoMaster master = DaoMaster.getInstance();
				// With no database instance the writes are skipped but the event still fires.
				if (master != null) {
					DaoSession session = master.getSession();
					NewFriendsEntity request = session.getNewFriendsDao().queryFriend(friend.getId());
					// Only a request already stored is updated; none is created here.
					if (request != null) {
						request.setType(friend.getStatus());
						session.getNewFriendsDao().saveNewFriends(request);
					}
					if (accept) {
						ContactEntity contact = new ContactEntity(friend.getId());
						contact.setContactId(friend.getId());
						contact.setNick_name(friend.getNickName());
						// Null roles are stored as "0"; otherwise the number as text.
						contact.setRoles(friend.getRoles() == null ? "0" : String.valueOf(friend.getRoles()));
						session.getContactDao().saveContact(contact);
						// The roster entry is added only when no single-chat entry for this id
						// exists, so an existing one is not overwritten.
						if (session.getRosterDao().queryRoster(friend.getId(), RosterDao.Type.single) == null) {
							RosterEntity roster = new RosterEntity(friend.getId(), RosterDao.Type.single.name());
							roster.setUser_id(friend.getId());
							roster.setNick_name(friend.getNickName());
							roster.setFace_url(friend.getFaceUrl());
							roster.setRoster_roles(MessageParameters.ROSTER_FRIEND);
							session.getRosterDao().saveRoster(roster);
						}
					}
				}
				// Fired after the writes, so listeners that reload from the database see the
				// answer.
				ServiceLocator.get(FriendEvents.class).fireEvent(accept ? 4377 : 3);
			}
		});
	}
}
