/*
 * Reacts to vehicle events on the car ranking page: after a car is saved it copies the current
 * car's serial number into the fragment and reloads the ranking with no time argument. Other
 * events, and any event after the page is detached, are ignored.
 */
package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * The car was saved (VehicleLogic event 4): the ranking follows the current car's serial number
 * and loads again.
 */
class VehicleEventListener extends EventListener {

	private final CarRankingFragment fragment;

	VehicleEventListener(CarRankingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onEvent(int eventType, int ret, Event event) {
		// The isAdded check keeps a save that arrives after the page has gone from touching the
		// fragment.
		if (eventType != VehicleLogic.SAVE_CAR || !fragment.isAdded()) {
			return;
		}
		CarCord car = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
		// With no current car the old serial number stays and the ranking still reloads.
		if (car != null) {
			fragment.serialNo = car.getSerial_no();
		}
		fragment.reloadWithTime(null);
	}
}
