/*
 * Refuses a pending friend request through FriendRequestAnswer; the result arrives as a
 * FriendEvents event.
 */
package com.renvenix.golo3.friends.adapter;

import android.view.View;

import com.renvenix.golo3.interfaces.im.friends.model.ConversationEntity;

/**
 * "Refuse" of a pending friend request.
 */
class DenyClickListener implements View.OnClickListener {

	final NewFriendsAdapter adapter;
	final ConversationEntity friend;

	DenyClickListener(NewFriendsAdapter adapter, ConversationEntity friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		// Made unclickable so the refusal is sent once; nothing here makes it clickable again.
		v.setClickable(false);
		FriendRequestAnswer.answer(adapter.context, friend, false);
	}
}
