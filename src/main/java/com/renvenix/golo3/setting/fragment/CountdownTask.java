package com.renvenix.golo3.setting.fragment;

import android.os.Handler;

import java.util.TimerTask;

/**
 * One tick a second on the timer thread of the "send the code again" countdown of a wallet page:
 * posts the seconds left (what 0, arg1) to the page's handler while there are some, then what 1.
 */
class CountdownTask extends TimerTask {

	private final CashFragmentNew cashFragment;
	private final RedEnvelopesFragment redFragment;

	CountdownTask(CashFragmentNew fragment) {
		this.cashFragment = fragment;
		this.redFragment = null;
	}

	CountdownTask(RedEnvelopesFragment fragment) {
		this.cashFragment = null;
		this.redFragment = fragment;
	}

	@Override
	public void run() {
		Handler handler;
		int left;
		if (cashFragment != null) {
			handler = cashFragment.handler;
			left = cashFragment.countdownSeconds--;
		} else {
			handler = redFragment.handler;
			left = redFragment.countdownSeconds--;
		}
		if (left > 0) {
			handler.obtainMessage(0, left, 0).sendToTarget();
		} else {
			handler.sendEmptyMessage(1);
		}
	}
}
