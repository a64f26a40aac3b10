package com.renvenix.telecontroller.views;

import java.util.TimerTask;

/** While an FM arrow is held, steps the frequency down or up on each tick (on the main thread). */
class FmStepTask extends TimerTask {

	private final SettingFmActivity activity;
	private final boolean stepDown;

	FmStepTask(SettingFmActivity activity, boolean stepDown) {
		this.activity = activity;
		this.stepDown = stepDown;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(stepDown ? FmHandler.MSG_DOWN : FmHandler.MSG_UP);
	}
}
