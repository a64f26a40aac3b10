package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/** The state of an order that is cancelled, as the server now has it: shown on the detail screen. */
class OrderCancelCallback implements HttpResponseEntityCallBack<EmergencyMy> {

	private final EmergencyOrderDetailActivity activity;

	OrderCancelCallback(EmergencyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, EmergencyMy data) {
		OrderStateCallbacks.onReply(activity, action, status, data, false);
	}
}
