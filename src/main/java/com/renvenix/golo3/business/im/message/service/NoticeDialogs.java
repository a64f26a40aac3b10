package com.renvenix.golo3.business.im.message.service;

import android.app.Dialog;

/**
 * Closing the notice dialogs of the message service (diagnosis appointment, crash alert): the
 * dialog goes, its alert sound stops, and the next notice builds a new dialog.
 */
final class NoticeDialogs {

	private NoticeDialogs() {
	}

	static void closeAppointment(GoloMessageService service) {
		dismiss(service.emergencyDialog);
		service.emergencyDialog = null;
		SoundTimerTask.stopSound(service);
	}

	static void closeAccident(GoloMessageService service) {
		dismiss(service.accidentDialog);
		service.accidentDialog = null;
		SoundTimerTask.stopSound(service);
	}

	private static void dismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
