package com.renvenix.golo3.car.goloeye.activity;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;

/**
 * A car's data changed (VehicleLogic UPDATE_CAR): the car picker of the golo-eye home is built
 * again from the current car list.
 */
class CarEventListener extends EventListener {

	private final GoloeyeHomeActivity activity;

	CarEventListener(GoloeyeHomeActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		if (eventType == VehicleLogic.UPDATE_CAR && !activity.isFinishing()) {
			activity.initCarWindow();
		}
	}
}
