package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.business.im.message.IMService;

/**
 * Creates the group chat of the user and the picked friends on the server (kept in the
 * contacts); the answer comes back as a createGroup contact event.
 */
class CreateGroupTask implements Runnable {

	private final PeopleTalkActivity activity;
	private final String groupName;

	CreateGroupTask(PeopleTalkActivity activity, String groupName) {
		this.activity = activity;
		this.groupName = groupName;
	}

	@Override
	public void run() {
		new IMService().createGroup(groupName, null, null, "1", activity.selectedIds);
	}
}
