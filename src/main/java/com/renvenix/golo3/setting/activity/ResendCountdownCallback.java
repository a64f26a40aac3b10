package com.renvenix.golo3.setting.activity;

/**
 * Countdown of the phone check dialog's "send again" button of the red-packet screen (messages
 * from CountdownTask), as CountdownHandlerCallback counts.
 */
class ResendCountdownCallback extends CountdownHandlerCallback {

	ResendCountdownCallback(OtherRedPacketActivity activity) {
		super(() -> activity.resendButton, () -> {
			activity.stopCountdown();
			activity.countdownSeconds = 60;
		});
	}
}
