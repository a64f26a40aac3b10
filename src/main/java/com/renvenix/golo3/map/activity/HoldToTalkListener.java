package com.renvenix.golo3.map.activity;

import android.view.MotionEvent;
import android.view.View;

/** Hold to talk on the car-group map: the touches go to the screen's recorder. */
class HoldToTalkListener implements View.OnTouchListener {

	private final CarGroupShareTrackActivity activity;

	HoldToTalkListener(CarGroupShareTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.onVoiceTouch(event);
		return true;
	}
}
