/*
 * Routes taps on ClientFragment's customers by its action: single-choice actions store the
 * customer as a single-chat contact and open a chat, multi-check opens nothing, and other actions
 * open the log screen for a result.
 */
package com.renvenix.golo3.client.fragment;

import android.content.Intent;

import com.renvenix.golo3.business.listener.ClientItemListener;
import com.renvenix.golo3.client.SellerViewLogActivity;
import com.renvenix.golo3.client.adapter.FragmentAdapter;
import com.renvenix.golo3.interfaces.client.model.ClientEnty;
import com.renvenix.golo3.message.view.MessageActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * A customer tapped in the list: picking one to message (single choice) opens the chat with the
 * customer, kept as a contact; in the plain list it opens the customer's car record.
 */
class ClientFragmentCallback implements ClientItemListener<ClientEnty> {

	private final ClientFragment fragment;

	ClientFragmentCallback(ClientFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(ClientEnty client, int position) {
		// Taps on a null customer or after the fragment is detached are ignored.
		if (client == null || fragment.getActivity() == null) {
			return;
		}
		// Stored for every accepted tap, even under ACTION_MORE_CHECK.
		fragment.selectedPosition = position;
		if (FragmentAdapter.ACTION_SINGLE.equals(fragment.action)
				|| FragmentAdapter.ACTION_SINGLE_CLICK.equals(fragment.action)) {
			// Its return value is ignored, so the chat opens whether or not a roster row was new.
			fragment.addRosterIfAbsent(client);
			Intent intent = new Intent(fragment.getActivity(), MessageActivity.class);
			intent.putExtra("ChatRoom", new ChatRoom(client.getUser_id(), client.getNick_name(), MessageParameters.Type.single));
			intent.putExtra("Conversation", "Conversation");
			intent.putExtra("sellerChatType", 1);
			fragment.startActivity(intent);
		} else if (!FragmentAdapter.ACTION_MORE_CHECK.equals(fragment.action)) {
			Intent intent = new Intent(fragment.getActivity(), SellerViewLogActivity.class);
			intent.putExtra("seller_user_id", client.getUser_id());
			intent.putExtra("client_user_id", client.getUser_id());
			intent.putExtra("seller_nick_name", client.getNick_name());
			// Request code 40000 makes onActivityResult mark all lists dirty and reload when the
			// screen returns RESULT_OK.
			fragment.startActivityForResult(intent, 40000);
		}
	}
}
