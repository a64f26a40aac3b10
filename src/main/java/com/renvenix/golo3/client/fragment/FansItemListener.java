package com.renvenix.golo3.client.fragment;

import android.content.Intent;

import com.renvenix.golo3.business.listener.ClientItemListener;
import com.renvenix.golo3.interfaces.client.model.FansEnty;
import com.renvenix.golo3.interfaces.client.model.FansGroupEnty;
import com.renvenix.golo3.message.view.MessageActivity;

import java.util.ArrayList;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * A fan tapped: when picking someone to message, the chat with the fan opens (the fan kept as a
 * contact); otherwise the fan may be moved to another group.
 */
@SuppressWarnings("rawtypes")
class FansItemListener implements ClientItemListener {

	private final FansFragment fragment;

	FansItemListener(FansFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(Object item, int position) {
		if (!(item instanceof FansEnty) || fragment.getActivity() == null) {
			return;
		}
		FansEnty fans = (FansEnty) item;
		if ("show_list_single".equals(fragment.action)) {
			fragment.saveFansAsRoster(fans);
			Intent intent = new Intent(fragment.getActivity(), MessageActivity.class);
			intent.putExtra("ChatRoom", new ChatRoom(fans.getUser_id(), fans.getNick_name(), MessageParameters.Type.single));
			intent.putExtra("Conversation", "Conversation");
			intent.putExtra("sellerChatType", 1);
			fragment.startActivity(intent);
		} else {
			fragment.showGroupPicker(fans, new ArrayList<FansGroupEnty>(fragment.groups));
		}
	}
}
