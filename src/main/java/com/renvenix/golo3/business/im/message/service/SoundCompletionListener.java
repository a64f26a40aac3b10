/*
 * When the player reaches its end, stopSound resets the service's second counter and cancels its
 * timer, so SoundTimerTask stops ticking.
 */
package com.renvenix.golo3.business.im.message.service;

import android.media.MediaPlayer;

/**
 * The alert sound ended: its timer stops too.
 */
class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

	private final GoloMessageService service;

	SoundCompletionListener(GoloMessageService service) {
		this.service = service;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		SoundTimerTask.stopSound(service);
	}
}
