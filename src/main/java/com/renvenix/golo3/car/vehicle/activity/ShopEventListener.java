package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;

/**
 * The car was bound to a shop (VehicleLogic BIND_SHOP, status 1): the shop picker is done and closes.
 */
class ShopEventListener extends EventListener {

	private final AttentionBusinessmanActivity activity;

	ShopEventListener(AttentionBusinessmanActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		if (eventType == VehicleLogic.BIND_SHOP && ret == 1 && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
