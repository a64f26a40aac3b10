package com.renvenix.golo3.register.activity;

import android.view.View;

/**
 * "Send again" after the countdown: asks for the code again (as a voice call) and keeps the
 * button off until the next countdown ends.
 */
class SendClickListener implements View.OnClickListener {

	private final FindPswByPhoneConfirNumActivity activity;

	SendClickListener(FindPswByPhoneConfirNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.disableSendButton();
		activity.clearSendClick();
		activity.requestVoiceCode();
	}
}
