package com.renvenix.golo3.car.goloeye.activity;

import android.view.SurfaceHolder;

/**
 * The video surface: a player that is already running draws on it once it exists; the playback stops when it goes.
 */
class SurfaceCallback implements SurfaceHolder.Callback {

	private final GoloeyePlayVideoActivtiy activity;

	SurfaceCallback(GoloeyePlayVideoActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (activity.mediaPlayer != null) {
			activity.mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		activity.stopPlayer();
	}
}
