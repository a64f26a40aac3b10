package com.renvenix.golo3.map.activity;

import android.media.MediaPlayer;

/** The recorded voice note has played to its end: its animation goes back to the first frame. */
class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {

	private final EmergencySelectActivity activity;

	VoicePlayCompletionListener(EmergencySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (activity.playAnimation != null) {
			activity.playAnimation.stop();
			activity.playAnimation.selectDrawable(0);
		}
	}
}
