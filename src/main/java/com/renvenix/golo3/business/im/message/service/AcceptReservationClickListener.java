/*
 * Handles the accept button of an appointment notice. The click closes the notice, then sends the
 * customer a single-chat content message under "reservation". That message carries the
 * appointment's id and status "1".
 */
package com.renvenix.golo3.business.im.message.service;

import android.view.View;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.business.im.message.task.SendMessageTask;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.task.SendTask;

/**
 * Accepting the diagnosis appointment: the customer ("user_id" of the appointment) gets the
 * acceptance in the chat, with the appointment's id, and the dialog closes.
 */
class AcceptReservationClickListener implements View.OnClickListener {

	private final GoloMessageService service;
	private final JSONObject appointment;

	AcceptReservationClickListener(GoloMessageService service, JSONObject appointment) {
		this.service = service;
		this.appointment = appointment;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before any check, so a click still dismisses it when the appointment
		// names no customer.
		NoticeDialogs.closeAppointment(service);
		String customer = appointment.optString("user_id", "");
		// An absent or empty "user_id" gives "", and then nothing is sent.
		if (customer.length() == 0) {
			return;
		}
		List<String> to = new ArrayList<String>();
		to.add(customer);
		JSONObject accepted = new JSONObject();
		try {
			// optString gives "" when the appointment has no "id", so the message still carries an
			// id field.
			accepted.put("id", appointment.optString("id"));
			accepted.put("status", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both callbacks are empty, so the outcome of this send reaches no one.
		new SendMessageTask().sendContentMessage(to, service.getString(R.string.accept_appointment),
				"reservation", accepted, MessageParameters.Type.single, new SendTask.Callback() {
					@Override
					public void sendSuccessfully() {
					}

					@Override
					public void sendFailed() {
					}
				});
	}
}
