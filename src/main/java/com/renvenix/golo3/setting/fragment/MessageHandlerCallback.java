package com.renvenix.golo3.setting.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.renvenix.golo3.R;

/**
 * Countdown of the SMS dialog's "send again" button of a wallet page (messages from
 * CountdownTask): what 0 shows the seconds left and keeps the button off; what 1 ends the
 * countdown and offers the button again.
 */
class MessageHandlerCallback implements Handler.Callback {

	private final CashFragmentNew cashFragment;
	private final RedEnvelopesFragment redFragment;

	MessageHandlerCallback(CashFragmentNew fragment) {
		this.cashFragment = fragment;
		this.redFragment = null;
	}

	MessageHandlerCallback(RedEnvelopesFragment fragment) {
		this.cashFragment = null;
		this.redFragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Button resend = cashFragment != null ? cashFragment.reSendButton : redFragment.resendButton;
		switch (msg.what) {
		case 0:
			if (resend != null) {
				resend.setEnabled(false);
				resend.setText(msg.arg1 + "s");
			}
			return true;
		case 1:
			if (cashFragment != null) {
				cashFragment.stopCountdown();
				cashFragment.countdownSeconds = 60;
			} else {
				redFragment.stopCountdown();
				redFragment.countdownSeconds = 60;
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
