/*
 * Opens the chat screen from the crash alert as a new task. The room, a role and a conversation
 * marker go in as extras.
 */
package com.renvenix.golo3.business.im.message.service;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.message.view.MessageActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;
import message.xmpp.packet.GoloPacket;

/**
 * Chat of the crash alert: the alert closes and the chat with the group (or the friend) whose
 * car crashed opens.
 */
class AccidentChatClickListener implements View.OnClickListener {

	private final GoloMessageService service;
	private final ChatRoom room;
	private final GoloPacket packet;

	AccidentChatClickListener(GoloMessageService service, ChatRoom room, GoloPacket packet) {
		this.service = service;
		this.room = room;
		this.packet = packet;
	}

	@Override
	public void onClick(View v) {
		NoticeDialogs.closeAccident(service);
		Intent intent = new Intent(service, MessageActivity.class);
		intent.putExtra("ChatRoom", room);
		// A packet with no group id opens a one-to-one chat with the stranger role from
		// MessageParameters. Any group id gives the group role "10".
		intent.putExtra("Roles", packet.getGroupId() == null ? String.valueOf(MessageParameters.ROSTER_STRANGER)
				: RosterRoleConstants.groupRoles);
		intent.putExtra("Conversation", "Conversation");
		// The activity is started from a service context rather than an activity, which Android
		// only allows with FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
	}
}
