/*
 * Listens for vehicle events and, only when the current car changes while the fragment is
 * attached, points the clear-codes fragment at the new car and reloads its data; every other event
 * type is ignored.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;

/**
 * The current car changed (VehicleLogic UPDATE_CURRENT_CAR): the tab takes it and loads its last clear-codes
 * report.
 */
class ClearCodesEventListener extends EventListener {

	private final VehicleClearCodesFragment fragment;

	ClearCodesEventListener(VehicleClearCodesFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		// Events arriving after the fragment has left its activity are dropped, so a detached tab
		// is not touched.
		if (eventType != VehicleLogic.UPDATE_CURRENT_CAR || fragment.getActivity() == null) {
			return;
		}
		com.renvenix.golo3.interfaces.car.archives.model.CarCord car = com.renvenix.golo3.tools.ServiceLocator
				.getService(VehicleLogic.class).getCurrentCar();
		// A null current car keeps the previous car and its data on screen instead of clearing
		// them.
		if (car != null) {
			fragment.carCord = car;
			fragment.loadData();
		}
	}
}
