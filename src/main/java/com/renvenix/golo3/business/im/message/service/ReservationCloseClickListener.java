/*
 * Each click closes the dialog through NoticeDialogs, which also clears the service's reference
 * and stops the alert sound.
 */
package com.renvenix.golo3.business.im.message.service;

import android.view.View;

/** Close of the diagnosis appointment dialog. */
class ReservationCloseClickListener implements View.OnClickListener {

	private final GoloMessageService service;

	ReservationCloseClickListener(GoloMessageService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		NoticeDialogs.closeAppointment(service);
	}
}
