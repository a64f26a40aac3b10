package com.renvenix.golo3.business.notify;

/**
 * Pushed car teams of the user.
 */
public class ChatTeamLogic extends RoomNotifyLogic {

	public void addTeam(String roomJid) {
		added(roomJid);
	}

	public void updateTeam(String roomJid) {
		updated(roomJid);
	}
}
