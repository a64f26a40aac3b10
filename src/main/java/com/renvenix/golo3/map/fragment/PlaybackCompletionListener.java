package com.renvenix.golo3.map.fragment;

import android.media.MediaPlayer;

/** A voice clip of the rescue list finished: the rows stop showing it playing. */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	private final EmergencyInfoFragment fragment;

	PlaybackCompletionListener(EmergencyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (fragment.adapter != null) {
			fragment.adapter.setPlaying(false);
		}
	}
}
