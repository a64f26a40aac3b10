package com.renvenix.golo3.apply;

import java.util.TimerTask;

/**
 * One second of the code countdown: handed to the screen's handler on the main thread.
 */
class ApplyTimerTask extends TimerTask {

	static final int MSG_TICK = 1;

	private final ApplyCertificationActivity activity;

	ApplyTimerTask(ApplyCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.uiHandler.sendEmptyMessage(MSG_TICK);
	}
}
