/*
 * Toggles playback of the voice note recorded on the select screen, using the screen's shared
 * mediaPlayer and completionListener. That listener is also called on a manual stop or a failure,
 * so the animation always returns to its first frame.
 */
package com.renvenix.golo3.map.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * A tap on the recorded voice note plays it (its animation runs until the end); a tap while it
 * plays stops it.
 */
class VoiceClickListener implements View.OnClickListener {

	private final EmergencySelectActivity activity;

	VoiceClickListener(EmergencySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// stop() does not fire onCompletion, so the listener is called by hand to reset the
		// animation.
		if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
			activity.mediaPlayer.stop();
			activity.completionListener.onCompletion(activity.mediaPlayer);
			return;
		}
		if (activity.voiceFile == null || !activity.voiceFile.exists()) {
			return;
		}
		try {
			// Each play gets a fresh player, and the previous one is released first so it does not
			// hold its resources.
			if (activity.mediaPlayer != null) {
				activity.mediaPlayer.release();
			}
			activity.mediaPlayer = new MediaPlayer();
			activity.mediaPlayer.setDataSource(activity.voiceFile.getAbsolutePath());
			activity.mediaPlayer.setOnCompletionListener(activity.completionListener);
			// prepare() blocks until the local file is ready, so start can follow at once.
			activity.mediaPlayer.prepare();
			activity.mediaPlayer.start();
			activity.playAnimation.start();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in setting, preparing or starting resets the animation through the
			// completion listener.
			activity.completionListener.onCompletion(activity.mediaPlayer);
		}
	}
}
