package com.renvenix.golo3.friends.activity;

import android.view.View;

/**
 * "Create now" on the empty group-chat list: friends are picked for a new group chat, as with
 * the "+" of the title bar.
 */
class CreateGroupClickListener implements View.OnClickListener {

	private final PeopleTalkActivity activity;

	CreateGroupClickListener(PeopleTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rightClick(0);
	}
}
