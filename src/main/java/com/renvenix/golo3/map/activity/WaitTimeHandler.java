package com.renvenix.golo3.map.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The wait clock: 2 shows the time waited so far; 1 (five minutes passed without an answer) stops
 * the clock and offers the "no one answered" choices.
 */
class WaitTimeHandler extends Handler {

	private final EmergencyWaitActivity activity;

	WaitTimeHandler(EmergencyWaitActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.destroyed) {
			return;
		}
		switch (msg.what) {
		case 2:
			if (activity.waitTimeText != null) {
				activity.waitTimeText.setText(activity.formatElapsed(activity.elapsedSeconds));
			}
			break;
		case 1:
			if (activity.timer != null) {
				activity.timer.cancel();
				activity.timer = null;
				activity.showContactDialog();
			}
			break;
		default:
			break;
		}
	}
}
