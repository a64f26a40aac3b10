package com.renvenix.golo3.map.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

/**
 * A rescue request's voice note has played to its end: the voice bubble's animation goes back to
 * its first frame and the player is reset for the next note.
 */
class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {

	private EmergencyOrderDetailActivity detailActivity;
	private EmergencyWaitActivity waitActivity;

	VoiceCompletionListener(EmergencyOrderDetailActivity activity) {
		this.detailActivity = activity;
	}

	VoiceCompletionListener(EmergencyWaitActivity activity) {
		this.waitActivity = activity;
	}

	VoiceCompletionListener(EmergencyActivity activity) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		AnimationDrawable animation = null;
		if (detailActivity != null) {
			animation = detailActivity.voiceAnimation;
		} else if (waitActivity != null) {
			animation = waitActivity.animationDrawable;
		}
		if (animation != null) {
			animation.stop();
			animation.selectDrawable(0);
		}
		if (mp != null) {
			mp.reset();
		}
	}
}
