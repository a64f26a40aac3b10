package com.renvenix.golo3.business.im.message.service;

import java.util.TimerTask;

/**
 * Runs every second while the alert sound of a notice dialog loops: after a while with no answer
 * the sound stops (the dialog stays).
 */
class SoundTimerTask extends TimerTask {

	/** Seconds the alert sound loops at most. */
	static final int MAX_SECONDS = 30;

	private final GoloMessageService service;

	SoundTimerTask(GoloMessageService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.counter++;
		if (service.counter >= MAX_SECONDS) {
			stopSound(service);
		}
	}

	/** Stops the looping alert sound and its timer. */
	static void stopSound(GoloMessageService service) {
		service.counter = 0;
		if (service.timer != null) {
			service.timer.cancel();
			service.timer = null;
		}
		try {
			if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
				service.mediaPlayer.stop();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}
