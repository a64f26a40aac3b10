/*
 * Opens a one-to-one chat with the contact whose head image was tapped. Each listener holds the
 * adapter, for its context, and one contact. onClick builds a ChatRoom from the contact's id and
 * display name and starts MessageActivity with it under the "ChatRoom" extra.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.view.MessageActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * Tap on a friend's head: a chat with the friend opens.
 */
class HeadClickListener implements View.OnClickListener {

	private final ShareFriendsActivity.ShareAdapter adapter;
	private final ContactEntity contact;

	HeadClickListener(ShareFriendsActivity.ShareAdapter adapter, ContactEntity contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		// Without a contact id no chat room can be addressed, so the tap does nothing.
		if (contact == null || contact.getContactId() == null) {
			return;
		}
		// A non-empty rename wins over the nick name.
		String name = contact.getRename() != null && contact.getRename().length() > 0 ? contact.getRename()
				: contact.getNick_name();
		Intent intent = new Intent(adapter.context, MessageActivity.class);
		intent.putExtra("ChatRoom", new ChatRoom(contact.getContactId(), name, MessageParameters.Type.single));
		adapter.context.startActivity(intent);
	}
}
