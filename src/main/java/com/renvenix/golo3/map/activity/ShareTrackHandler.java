package com.renvenix.golo3.map.activity;

import android.os.Handler;
import android.os.Looper;

/** The car-group track screen's handler on the main thread (its messages run there). */
class ShareTrackHandler extends Handler {

	private final CarGroupShareTrackActivity activity;

	ShareTrackHandler(CarGroupShareTrackActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
