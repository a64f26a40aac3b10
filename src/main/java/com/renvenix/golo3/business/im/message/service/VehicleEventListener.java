package com.renvenix.golo3.business.im.message.service;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;

/**
 * The user's cars changed (VehicleLogic.UPDATE_CAR): the position of the default car is tracked
 * again.
 */
class VehicleEventListener extends EventListener {

	private final GoloMessageService service;

	VehicleEventListener(GoloMessageService service) {
		this.service = service;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onEvent(int eventType, int ret, Event event) {
		if (eventType == VehicleLogic.UPDATE_CAR) {
			service.sendCarLocationIfAny();
		}
	}
}
