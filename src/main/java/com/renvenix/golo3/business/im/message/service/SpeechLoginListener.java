package com.renvenix.golo3.business.im.message.service;

import android.os.Bundle;

import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;

/**
 * Log-in of the message service to the speech engine: once it succeeds the service may speak.
 */
class SpeechLoginListener implements SpeechListener {

	private final GoloMessageService service;

	SpeechLoginListener(GoloMessageService service) {
		this.service = service;
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}

	@Override
	public void onData(byte[] buffer) {
	}

	@Override
	public void onCompleted(SpeechError error) {
		service.initialized = error == null;
	}
}
