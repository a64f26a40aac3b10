/*
 * Holds the screen and a resume position; once the player is prepared it seeks, starts the player
 * and sets the shared playing flag.
 */
package com.renvenix.golo3.car.goloeye.activity;

import android.media.MediaPlayer;

/**
 * The video is ready: it plays from the given position.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {

	private final GoloeyePlayVideoActivtiy activity;
	private final int position;

	PreparedListener(GoloeyePlayVideoActivtiy activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Zero or a negative position starts from the beginning without a seek.
		if (position > 0) {
			mp.seekTo(position);
		}
		mp.start();
		activity.playing = true;
	}
}
