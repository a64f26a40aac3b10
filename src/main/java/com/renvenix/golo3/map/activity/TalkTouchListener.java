package com.renvenix.golo3.map.activity;

import android.view.MotionEvent;
import android.view.View;

/** Hold to talk on the event map: the touches go to the screen's recorder. */
class TalkTouchListener implements View.OnTouchListener {

	private final CarGroupActivityTrackActivity activity;

	TalkTouchListener(CarGroupActivityTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.onVoiceTouch(event);
		return true;
	}
}
