/*
 * Accepts a pending friend request when tapped: the view is made unclickable, a loading dialog
 * appears, and the answer is sent with true, meaning accept.
 */
package com.renvenix.golo3.friends.adapter;

import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.friends.model.ConversationEntity;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * "Accept" of a pending friend request.
 */
class ReceiveClickListener implements View.OnClickListener {

	final NewFriendsAdapter adapter;
	final ConversationEntity friend;
	final int position;

	ReceiveClickListener(NewFriendsAdapter adapter, ConversationEntity friend, int position) {
		this.adapter = adapter;
		this.friend = friend;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Done first so that a quick second tap cannot send the answer twice.
		v.setClickable(false);
		LoadingDialog.show(adapter.context, R.string.loading);
		FriendRequestAnswer.answer(adapter.context, friend, true);
	}
}
