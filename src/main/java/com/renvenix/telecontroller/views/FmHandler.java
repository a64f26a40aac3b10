/*
 * Moves the FM steps that FmStepTask posts from its timer thread onto the main looper, where
 * SettingFmActivity's step methods run.
 */
package com.renvenix.telecontroller.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Main-thread steps of the held FM arrows: 0.1 MHz down or up. */
class FmHandler extends Handler {

	static final int MSG_DOWN = 0;
	static final int MSG_UP = 1;

	private final SettingFmActivity activity;

	FmHandler(SettingFmActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Ticks still queued after the screen starts closing are dropped.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == MSG_DOWN) {
			activity.stepDown();
		} else if (msg.what == MSG_UP) {
			activity.stepUp();
		}
	}
}
