package com.renvenix.golo3.event;

import android.os.Looper;

import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventHandler;

/**
 * Brings the event-logic answers of the apply / chat list to the screen's thread: each event
 * received shows the current list again.
 */
class GroupHandler extends EventHandler {

	private final GroupListActivity activity;

	GroupHandler(GroupListActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void onReceiveEvent(Event event) {
		if (!activity.isFinishing() && activity.events != null) {
			activity.showEvent();
		}
	}
}
