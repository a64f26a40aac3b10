/*
 * Reloads the reminded-friends list of a RemindFriendsActivity each time VehicleLogic reports a
 * successful friend reminder.
 */
package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;

/**
 * A friend was reminded (VehicleLogic.REMIND_FRIEND): the list of reminded friends is loaded again.
 */
class RemindEventListener extends EventListener {

	private final RemindFriendsActivity activity;

	RemindEventListener(RemindFriendsActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		// Other event types, failed reminders and a closing screen all leave the list as it is.
		if (eventType == VehicleLogic.REMIND_FRIEND && event.isSuccess() && !activity.isFinishing()) {
			activity.loadRemindFriends();
		}
	}
}
