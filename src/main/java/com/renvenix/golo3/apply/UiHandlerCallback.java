package com.renvenix.golo3.apply;

import android.os.Handler;
import android.os.Message;

import com.renvenix.golo3.R;

/**
 * Countdown ticks: the send button shows the seconds left; at zero the timer stops and the
 * button can send again.
 */
class UiHandlerCallback implements Handler.Callback {

	private final ApplyCertificationActivity activity;

	UiHandlerCallback(ApplyCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != ApplyTimerTask.MSG_TICK) {
			return false;
		}
		if (activity.countdownSeconds > 0) {
			activity.sendCodeButton.setEnabled(false);
			activity.sendCodeButton.setText(activity.countdownSeconds + "s");
			activity.countdownSeconds--;
		} else {
			activity.cancelTimer();
			activity.countdownSeconds = 60;
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText(R.string.get_code);
		}
		return true;
	}
}
