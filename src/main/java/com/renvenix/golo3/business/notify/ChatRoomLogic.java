package com.renvenix.golo3.business.notify;

/**
 * Pushed chat rooms of the user.
 */
public class ChatRoomLogic extends RoomNotifyLogic {

	public void addRoom(String roomJid) {
		added(roomJid);
	}

	public void updateRoom(String roomJid) {
		updated(roomJid);
	}
}
