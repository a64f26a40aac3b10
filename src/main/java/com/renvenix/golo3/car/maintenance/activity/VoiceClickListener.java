package com.renvenix.golo3.car.maintenance.activity;

import android.view.View;

/**
 * Tap on the voice of the rescue request: the recorded voice plays.
 */
class VoiceClickListener implements View.OnClickListener {

	private final ConsumeActivity activity;

	VoiceClickListener(ConsumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.emergencyInfo != null) {
			activity.playVoice(activity.emergencyInfo.getVoice());
		}
	}
}
