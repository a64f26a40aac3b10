package com.renvenix.golo3.map.activity;

import java.util.TimerTask;

/** Counts the seconds of the voice message being recorded on a car-group map (one tick a second). */
class VoiceTimerTask extends TimerTask {

	private CarGroupShareTrackActivity shareActivity;
	private CarGroupActivityTrackActivity eventActivity;

	VoiceTimerTask(CarGroupShareTrackActivity activity) {
		this.shareActivity = activity;
	}

	VoiceTimerTask(CarGroupActivityTrackActivity activity) {
		this.eventActivity = activity;
	}

	@Override
	public void run() {
		if (shareActivity != null) {
			shareActivity.voiceTimeCounter++;
		} else {
			eventActivity.voiceDuration++;
		}
	}
}
