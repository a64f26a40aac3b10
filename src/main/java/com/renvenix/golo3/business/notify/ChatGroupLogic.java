package com.renvenix.golo3.business.notify;

/**
 * Pushed chat groups of the user.
 */
public class ChatGroupLogic extends RoomNotifyLogic {

	public void addGroup(String roomJid) {
		added(roomJid);
	}

	public void updateGroup(String roomJid) {
		updated(roomJid);
	}
}
