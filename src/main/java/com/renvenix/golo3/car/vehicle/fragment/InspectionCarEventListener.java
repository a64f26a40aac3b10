/*
 * Reacts to the current-car change event by reading the current car from VehicleLogic into the
 * inspection fragment and refreshing its last-examination display.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * The current car changed (VehicleLogic UPDATE_CURRENT_CAR): the tab shows that car's last inspection.
 */
class InspectionCarEventListener extends EventListener {

	private final VehicleInsideDetectionFragment fragment;

	InspectionCarEventListener(VehicleInsideDetectionFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		// Other event types, or events arriving while the fragment has no activity or no view, are
		// dropped without changing the stored car.
		if (eventType != VehicleLogic.UPDATE_CURRENT_CAR || fragment.getActivity() == null || fragment.getView() == null) {
			return;
		}
		fragment.carCord = ServiceLocator.getInstance(VehicleLogic.class).getCurrentCar();
		fragment.refreshLastExamination();
	}
}
