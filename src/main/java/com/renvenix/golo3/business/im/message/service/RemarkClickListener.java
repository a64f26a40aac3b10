package com.renvenix.golo3.business.im.message.service;

import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * The remark row of the appointment dialog: shows the customer's remark of the appointment (kept
 * by the service for the next dialogs).
 */
class RemarkClickListener implements View.OnClickListener {

	private final GoloMessageService service;
	private final JSONObject appointment;

	RemarkClickListener(GoloMessageService service, JSONObject appointment) {
		this.service = service;
		this.appointment = appointment;
	}

	@Override
	public void onClick(View v) {
		String text = appointment.optString("remark", null);
		if (text != null && text.length() > 0) {
			service.remark = text;
			((TextView) v).setText(text);
		}
	}
}
