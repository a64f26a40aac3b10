package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The car changed (VehicleLogic event 17, after the purchase price was saved or another car was
 * made current): the sending dialog closes and the cost breakdown is worked out again.
 */
class CarEventListener extends EventListener {

	private final RecordPriceActivity activity;

	CarEventListener(RecordPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onEvent(int eventType, int ret, Event event) {
		if (eventType != VehicleLogic.SET_DEFAULT_CAR || activity.isFinishing()) {
			return;
		}
		LoadingDialog.dismiss(activity);
		activity.refreshResults();
	}
}
