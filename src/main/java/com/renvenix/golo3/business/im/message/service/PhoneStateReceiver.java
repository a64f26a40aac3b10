package com.renvenix.golo3.business.im.message.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Phone calls and the screen, for the message service: while a call rings or goes on, speaking
 * pauses (the texts that come meanwhile wait in the queue) and goes on when the call ends;
 * switching the screen off silences the alert sound of a notice dialog.
 */
class PhoneStateReceiver extends BroadcastReceiver {

	private final GoloMessageService service;

	PhoneStateReceiver(GoloMessageService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			SoundTimerTask.stopSound(service);
		} else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
			pause();
		} else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
				resume();
			} else {
				pause();
			}
		}
	}

	private void pause() {
		service.speechPaused = true;
		if (service.speechSynthesizer != null && service.speechSynthesizer.isSpeaking()) {
			service.speechSynthesizer.stopSpeaking();
		}
	}

	/** Speaking goes on with the next waiting text. */
	private void resume() {
		service.speechPaused = false;
		if (service.speechQueue != null && !service.speechQueue.isEmpty()
				&& (service.speechSynthesizer == null || !service.speechSynthesizer.isSpeaking())) {
			service.onCompleted(null);
		}
	}
}
