package com.renvenix.golo3.o2o.activity;

import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;

/**
 * Pay events of the pay screen: a finished payment opens the order's detail; any other outcome
 * leaves the screen as it is.
 */
class PayEventListener extends EventListener {

	private final OrderPayBaseActivity activity;

	PayEventListener(OrderPayBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(Event<?> event) {
		if (event == null || activity.isFinishing()) {
			return;
		}
		activity.paying = false;
		if (event.isSuccess()) {
			activity.openOrderDetail();
		}
	}
}
