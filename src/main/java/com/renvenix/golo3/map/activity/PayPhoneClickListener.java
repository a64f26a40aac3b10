package com.renvenix.golo3.map.activity;

/** The phone button of an order waiting to be paid: the responder is called. The same as AcceptedPhoneClickListener. */
class PayPhoneClickListener extends AcceptedPhoneClickListener {
	PayPhoneClickListener(EmergencyWaitActivity activity) {
		super(activity);
	}
}
