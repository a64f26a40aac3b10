package com.renvenix.golo3.setting.activity;

import android.os.Handler;

import java.util.TimerTask;

/**
 * One tick a second on the timer thread of a "send the code again" countdown: posts the seconds
 * left (what 0, arg1) to the screen's handler while there are some, then what 1.
 */
class CountdownTask extends TimerTask {

	/** The screen's seconds left: hands out the current value and counts it down. */
	abstract static class Seconds {
		abstract int next();
	}

	private final Handler handler;
	private final Seconds seconds;

	CountdownTask(final CashActivityNew activity) {
		this(activity.countdownHandler, new Seconds() {
			@Override
			int next() {
				return activity.countdownSeconds--;
			}
		});
	}

	CountdownTask(final RedEnvelopesActivity activity) {
		this(activity.handler, new Seconds() {
			@Override
			int next() {
				return activity.countdown--;
			}
		});
	}

	CountdownTask(final OtherRedPacketActivity activity) {
		this(activity.handler, new Seconds() {
			@Override
			int next() {
				return activity.countdownSeconds--;
			}
		});
	}

	private CountdownTask(Handler handler, Seconds seconds) {
		this.handler = handler;
		this.seconds = seconds;
	}

	@Override
	public void run() {
		int left = seconds.next();
		if (left > 0) {
			handler.obtainMessage(0, left, 0).sendToTarget();
		} else {
			handler.sendEmptyMessage(1);
		}
	}
}
