package com.renvenix.golo3.setting.fragment;

import com.renvenix.golo3.setting.activity.CountdownHandlerCallback;

/**
 * Countdown of the SMS dialog's "send again" button of a wallet page (messages from
 * CountdownTask), as CountdownHandlerCallback counts.
 */
class MessageHandlerCallback extends CountdownHandlerCallback {

	MessageHandlerCallback(CashFragmentNew fragment) {
		super(() -> fragment.reSendButton, () -> {
			fragment.stopCountdown();
			fragment.countdownSeconds = 60;
		});
	}

	MessageHandlerCallback(RedEnvelopesFragment fragment) {
		super(() -> fragment.resendButton, () -> {
			fragment.stopCountdown();
			fragment.countdownSeconds = 60;
		});
	}
}
