/*
 * Opens a MessageActivity chat with the order's buyer when the head is tapped, passing the
 * fragment's userId and userName as a single-type ChatRoom.
 */
package com.renvenix.golo3.o2o.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.message.view.MessageActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * Tap on the buyer's head in the order detail: opens a chat with him.
 */
class UserHeadClickListener implements View.OnClickListener {

	private final OrderDetailFragment fragment;

	UserHeadClickListener(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The userId keys the chat room, so nothing opens when it is null or empty.
		if (fragment.getActivity() == null || fragment.userId == null || fragment.userId.length() == 0) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), MessageActivity.class);
		intent.putExtra("ChatRoom", new ChatRoom(fragment.userId, fragment.userName, MessageParameters.Type.single));
		fragment.startActivity(intent);
	}
}
