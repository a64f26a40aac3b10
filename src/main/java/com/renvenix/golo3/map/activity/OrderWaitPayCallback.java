package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/** The state of an order that is waiting to be paid, as the server now has it: shown on the detail screen. */
class OrderWaitPayCallback implements HttpResponseEntityCallBack<EmergencyMy> {

	private final EmergencyOrderDetailActivity activity;

	OrderWaitPayCallback(EmergencyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, EmergencyMy data) {
		OrderStateCallbacks.onReply(activity, action, status, data, false);
	}
}
