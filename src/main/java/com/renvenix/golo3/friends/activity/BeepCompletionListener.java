package com.renvenix.golo3.friends.activity;

import android.media.MediaPlayer;

/**
 * The scan beep finished: it is wound back so that the next scan plays it again.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

	private final QRScanActivity activity;

	BeepCompletionListener(QRScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
