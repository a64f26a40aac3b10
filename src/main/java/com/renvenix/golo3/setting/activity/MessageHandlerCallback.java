package com.renvenix.golo3.setting.activity;

/**
 * Countdown of the phone check dialog's "send again" button of the red-packet screen (messages
 * from CountdownTask), as CountdownHandlerCallback counts.
 */
class MessageHandlerCallback extends CountdownHandlerCallback {

	MessageHandlerCallback(OtherRedPacketActivity activity) {
		super(() -> activity.resendButton, () -> {
			activity.stopCountdown();
			activity.countdownSeconds = 60;
		});
	}
}
