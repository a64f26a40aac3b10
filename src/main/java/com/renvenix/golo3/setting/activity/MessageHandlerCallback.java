package com.renvenix.golo3.setting.activity;

import android.os.Handler;
import android.os.Message;

import com.renvenix.golo3.R;

/**
 * Countdown of the phone check dialog's "send again" button of the red-packet screen (messages
 * from CountdownTask): what 0 shows the seconds left and keeps the button off; what 1 ends the
 * countdown and offers the button again.
 */
class MessageHandlerCallback implements Handler.Callback {

	private final OtherRedPacketActivity activity;

	MessageHandlerCallback(OtherRedPacketActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.resendButton != null) {
				activity.resendButton.setEnabled(false);
				activity.resendButton.setText(msg.arg1 + "s");
			}
			return true;
		case 1:
			activity.stopCountdown();
			activity.countdownSeconds = 60;
			if (activity.resendButton != null) {
				activity.resendButton.setEnabled(true);
				activity.resendButton.setText(R.string.resend);
			}
			return true;
		default:
			return false;
		}
	}
}
