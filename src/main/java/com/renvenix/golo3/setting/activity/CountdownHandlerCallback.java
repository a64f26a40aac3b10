package com.renvenix.golo3.setting.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.renvenix.golo3.R;

/**
 * Countdown of the SMS dialog's "send again" button (messages from CountdownTask): what 0 shows
 * the seconds left and keeps the button off; what 1 ends the countdown and offers the button again.
 */
public class CountdownHandlerCallback implements Handler.Callback {

	/** the host's "send again" button, null while its dialog is not shown */
	public interface ResendButton {
		Button get();
	}

	private final ResendButton resend;
	private final Runnable end;

	/** end stops the host's countdown and sets its seconds back to 60 */
	public CountdownHandlerCallback(ResendButton resend, Runnable end) {
		this.resend = resend;
		this.end = end;
	}

	CountdownHandlerCallback(CashActivityNew activity) {
		this(() -> activity.resendButton, () -> {
			activity.stopCountdown();
			activity.countdownSeconds = 60;
		});
	}

	CountdownHandlerCallback(RedEnvelopesActivity activity) {
		this(() -> activity.resendButton, () -> {
			activity.stopCountdown();
			activity.countdown = 60;
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		Button resend = this.resend.get();
		switch (msg.what) {
		case 0:
			if (resend != null) {
				resend.setEnabled(false);
				resend.setText(msg.arg1 + "s");
			}
			return true;
		case 1:
			end.run();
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
