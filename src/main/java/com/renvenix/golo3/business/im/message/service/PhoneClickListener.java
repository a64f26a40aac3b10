/*
 * On each click the number is read afresh from the appointment JSON's "phone" field and handed to
 * the dialer, with the service as the context that starts it.
 */
package com.renvenix.golo3.business.im.message.service;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONObject;

/** The phone row of the appointment dialog: opens the dialer with the customer's number. */
class PhoneClickListener implements View.OnClickListener {

	private final GoloMessageService service;
	private final JSONObject appointment;

	PhoneClickListener(GoloMessageService service, JSONObject appointment) {
		this.service = service;
		this.appointment = appointment;
	}

	@Override
	public void onClick(View v) {
		String phone = appointment.optString("phone", "");
		if (phone.length() == 0) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// Android requires a new task when the starting context is a service rather than an
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
	}
}
