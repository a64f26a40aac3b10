package com.renvenix.golo3.business.event.logic;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * Location for event actions: keeps the position in the logic and, when an event waits for it
 * (an apply on the spot), checks in to that event with the position and address.
 */
class EventLocationListener implements LocationEvents.LocationListener {
	private final ActivityLogic logic;

	EventLocationListener(ActivityLogic logic) {
		this.logic = logic;
	}

	public void onLocationResult(int resultCode, LocationResult result) {
		onLocationResult(result);
	}

	public void onLocationResult(LocationResult result) {
		if (result == null || result.getLclatlng() == null) {
			if (logic.eventInfo != null && logic.action2Flag != null)
				logic.fireEvent(ActivityLogic.EVT_APPLY, "fal", "location");
			return;
		}
		logic.latitude = result.getLclatlng().getLatitude();
		logic.longitude = result.getLclatlng().getLongitude();
		if (logic.eventInfo != null && logic.action2Flag != null) {
			com.renvenix.golo3.interfaces.event.model.EventInfo event = logic.eventInfo;
			logic.action2Flag = null;
			logic.checkIn(event, logic.latitude, logic.longitude, result.getAddress());
		}
	}
}
