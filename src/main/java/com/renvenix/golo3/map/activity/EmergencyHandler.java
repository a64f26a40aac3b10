package com.renvenix.golo3.map.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.golo3.R;

/**
 * The rescue screen's waiting clock after a request went out: 107 is one tick (120 ticks fill the
 * ring), 106 the end of the wait, which stops the clock and offers to add money.
 */
class EmergencyHandler extends Handler {

	private final EmergencyActivity activity;

	EmergencyHandler(EmergencyActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing() || activity.activityFinishing) {
			return;
		}
		switch (msg.what) {
		case 107:
			activity.timeCount++;
			if (activity.timerProgress != null) {
				activity.timerProgress.setProgress(activity.timeCount);
			}
			break;
		case 106:
			activity.resetCountdown();
			activity.showLoginErrorDialog(activity.getString(R.string.emergency_no_response_desc),
					activity.getString(R.string.emergency_addmoney), 0);
			break;
		default:
			break;
		}
	}
}
