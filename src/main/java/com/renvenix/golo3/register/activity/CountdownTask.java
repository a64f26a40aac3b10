package com.renvenix.golo3.register.activity;

import java.util.TimerTask;

/**
 * One tick a second on the timer thread: posts the seconds left (what 0) to the screen's handler,
 * and what 1 once they are used up.
 */
class CountdownTask extends TimerTask {

	private final RegisterActivity activity;

	CountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countdownSeconds > 0) {
			activity.handler.obtainMessage(0, activity.countdownSeconds, 0).sendToTarget();
			activity.countdownSeconds--;
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
