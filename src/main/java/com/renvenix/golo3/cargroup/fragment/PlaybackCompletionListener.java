package com.renvenix.golo3.cargroup.fragment;

import android.media.MediaPlayer;

/**
 * The recorded voice of a post finished playing: its animation stops.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	private final CarGroupSharePhotoPublishFragment fragment;

	PlaybackCompletionListener(CarGroupSharePhotoPublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		fragment.stopVoiceAnimation();
	}
}
