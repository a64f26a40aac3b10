package com.renvenix.golo3.friends.activity;

import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.tools.AppManager;

/**
 * Closes the scanner when nothing was scanned for five minutes while it was shown, so that the
 * camera is not held open forever.
 */
class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final QRScanActivity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask = new Runnable() {
		@Override
		public void run() {
			AppManager.getInstance().finishActivity(activity);
		}
	};

	InactivityTimer(QRScanActivity activity) {
		this.activity = activity;
	}

	void onResume() {
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	void onPause() {
		handler.removeCallbacks(finishTask);
	}

	void shutdown() {
		handler.removeCallbacks(finishTask);
	}
}
