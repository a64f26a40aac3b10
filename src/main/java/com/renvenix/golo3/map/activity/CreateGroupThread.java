package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;

/**
 * Creates a group chat of the chosen friends (ids, comma separated) under the given name; the
 * outcome comes back as a createGroup contact event with the new group's id.
 */
class CreateGroupThread extends Thread {

	private final android.content.Context context;
	private final String groupName;
	private final String members;

	CreateGroupThread(CarGroupShareTrackActivity activity, String name, String groupName, String members) {
		this((android.content.Context) activity, name, groupName, members);
	}

	CreateGroupThread(android.content.Context context, String name, String groupName, String members) {
		super(name);
		this.context = context.getApplicationContext();
		this.groupName = groupName;
		this.members = members;
	}

	@Override
	public void run() {
		new ChatInterface(context).createGroup(members, groupName);
	}
}
