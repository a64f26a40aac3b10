/*
 * Receives the group list sent as message 1 on the main looper. It stores the list on the screen,
 * then redraws the adapter and the empty view; other message codes are ignored.
 */
package com.renvenix.golo3.friends.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.golo3.business.im.message.model.GroupEntity;

import java.util.List;

/**
 * Shows the group chats read by GroupsLoadTask (message 1) on the main thread.
 */
class GroupsLoadedHandler extends Handler {

	private final PeopleTalkActivity activity;

	GroupsLoadedHandler(PeopleTalkActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The list is stored first, so the redraw and the empty-view check that follow run
			// after the new value is in place.
			activity.groups = (List<GroupEntity>) msg.obj;
			activity.adapter.notifyDataSetChanged();
			activity.updateEmptyView();
		}
	}
}
