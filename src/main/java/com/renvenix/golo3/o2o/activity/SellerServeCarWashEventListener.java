package com.renvenix.golo3.o2o.activity;

import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;

/**
 * A change of the user's cars: the shop's services (which depend on the car) are loaded again.
 */
class SellerServeCarWashEventListener extends EventListener {

	private final SellerServeCarWashActivity activity;

	SellerServeCarWashEventListener(SellerServeCarWashActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		if (!activity.isFinishing()) {
			activity.loadData();
		}
	}
}
