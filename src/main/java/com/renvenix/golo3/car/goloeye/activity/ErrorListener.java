package com.renvenix.golo3.car.goloeye.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;

/**
 * The video cannot be played: it is said and the play button shows again.
 */
class ErrorListener implements MediaPlayer.OnErrorListener {

	private final GoloeyePlayVideoActivtiy activity;

	ErrorListener(GoloeyePlayVideoActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.playing = false;
		activity.playButton.setVisibility(View.VISIBLE);
		Toast.makeText(activity, R.string.string_failed, Toast.LENGTH_SHORT).show();
		return true;
	}
}
