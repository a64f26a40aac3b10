/*
 * Reads the tapped row from the adapter view, builds a single-chat room from the contact's id and
 * nick name, and starts MessageActivity with the contact's roles and sellerChatType 1.
 */
package com.renvenix.golo3.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.view.MessageActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * A client or technician found opens the seller's chat with that person.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	private final SellerSearchFriendsActivity activity;

	SearchItemClickListener(SellerSearchFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// A null row or any row that is not a ContactEntity fails this test and the tap does
		// nothing.
		if (!(item instanceof ContactEntity)) {
			return;
		}
		ContactEntity contact = (ContactEntity) item;
		Intent intent = new Intent(activity, MessageActivity.class);
		intent.putExtra("ChatRoom", new ChatRoom(contact.getContactId(), contact.getNick_name(), MessageParameters.Type.single));
		intent.putExtra("Conversation", "Conversation");
		intent.putExtra("Roles", contact.getRoles());
		intent.putExtra("sellerChatType", 1);
		activity.startActivity(intent);
	}
}
