package com.renvenix.golo3.setting.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.renvenix.golo3.R;

/**
 * Countdown of the SMS dialog's "send again" button (messages from CountdownTask): what 0 shows
 * the seconds left and keeps the button off; what 1 ends the countdown and offers the button again.
 */
class CountdownHandlerCallback implements Handler.Callback {

	private final CashActivityNew cashActivity;
	private final RedEnvelopesActivity redActivity;

	CountdownHandlerCallback(CashActivityNew activity) {
		this.cashActivity = activity;
		this.redActivity = null;
	}

	CountdownHandlerCallback(RedEnvelopesActivity activity) {
		this.cashActivity = null;
		this.redActivity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Button resend = cashActivity != null ? cashActivity.resendButton : redActivity.resendButton;
		switch (msg.what) {
		case 0:
			if (resend != null) {
				resend.setEnabled(false);
				resend.setText(msg.arg1 + "s");
			}
			return true;
		case 1:
			if (cashActivity != null) {
				cashActivity.stopCountdown();
				cashActivity.countdownSeconds = 60;
			} else {
				redActivity.stopCountdown();
				redActivity.countdown = 60;
			}
			if (resend != null) {
				resend.setEnabled(true);
				resend.setText(R.string.resend);
			}
			return true;
		default:
			return false;
		}
	}
}
