package com.renvenix.golo3.car.goloeye.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * The video played to its end: the play button shows again.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {

	private final GoloeyePlayVideoActivtiy activity;

	CompletionListener(GoloeyePlayVideoActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.playing = false;
		activity.playButton.setVisibility(View.VISIBLE);
	}
}
