package com.renvenix.golo3.setting.fragment;

import com.renvenix.golo3.setting.activity.CountdownHandlerCallback;

/**
 * Countdown of the SMS dialog's "send again" button of a wallet page (messages from
 * CountdownTask), as CountdownHandlerCallback counts.
 */
class ResendCountdownCallback extends CountdownHandlerCallback {

	ResendCountdownCallback(CashFragmentNew fragment) {
		super(() -> fragment.reSendButton, () -> {
			fragment.stopCountdown();
			fragment.countdownSeconds = 60;
		});
	}

	ResendCountdownCallback(RedEnvelopesFragment fragment) {
		super(() -> fragment.resendButton, () -> {
			fragment.stopCountdown();
			fragment.countdownSeconds = 60;
		});
	}
}
