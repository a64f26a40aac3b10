package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.business.im.message.IMService;

/**
 * Reads the user's group chats from the group table and hands them to the screen (message 1).
 */
class GroupsLoadTask implements Runnable {

	private final PeopleTalkActivity activity;

	GroupsLoadTask(PeopleTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(1, new IMService().getMultiplayerList()).sendToTarget();
	}
}
