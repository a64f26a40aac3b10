package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;

/**
 * Another car became the default (VehicleLogic SET_DEFAULT_CAR): the purchase details follow the new current car;
 * the record itself stays with the car the screen was opened for.
 */
class DefaultCarListener extends EventListener {

	private final AddVehicleInsuranceRecordActivity activity;

	DefaultCarListener(AddVehicleInsuranceRecordActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		if (eventType != VehicleLogic.SET_DEFAULT_CAR || activity.vehicleLogic == null) {
			return;
		}
		if (activity.vehicleLogic.getCurrentCar() != null) {
			activity.buyCarCord = activity.vehicleLogic.getCurrentCar();
		}
	}
}
