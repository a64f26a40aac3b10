package com.renvenix.golo3.register.activity;

import android.os.Handler;
import android.os.Message;

import com.renvenix.golo3.R;

/**
 * Countdown of the "get code" button (messages from NewCountdownTask): what 0 shows the seconds
 * left (arg1) and keeps the button off; what 1 ends the countdown and offers to send again.
 */
class NewHandlerCallback implements Handler.Callback {

	private final RegisterActivityNew activity;

	NewHandlerCallback(RegisterActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.verifyButton.setEnabled(false);
			activity.verifyButton.setText(msg.arg1 + "s");
			return true;
		case 1:
			activity.stopCountdown();
			activity.countdownSeconds = 60;
			activity.verifyButton.setEnabled(true);
			activity.verifyButton.setText(R.string.resend);
			return true;
		default:
			return false;
		}
	}
}
