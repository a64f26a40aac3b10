package com.renvenix.golo3.map.activity;

/** The state of an order that is waiting to be paid, as the server now has it: shown on the detail screen. The same as OrderCancelCallback. */
class OrderWaitPayCallback extends OrderCancelCallback {
	OrderWaitPayCallback(EmergencyOrderDetailActivity activity) {
		super(activity);
	}
}
