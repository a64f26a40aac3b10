package com.renvenix.golo3.map.activity;

/** The message button while the order waits for payment: a text message to the responder is started. The same as AcceptedChatClickListener. */
class PayChatClickListener extends AcceptedChatClickListener {
	PayChatClickListener(EmergencyWaitActivity activity) {
		super(activity);
	}
}
