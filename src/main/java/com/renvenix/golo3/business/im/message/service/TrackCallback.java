package com.renvenix.golo3.business.im.message.service;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import message.util.DebugLog;

import org.json.JSONObject;

/**
 * Answer of the server to the start of the car's track upload (the car's position is followed
 * from then on); a failure is only logged, the next car update tries again.
 */
class TrackCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final GoloMessageService service;

	TrackCallback(GoloMessageService service) {
		this.service = service;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (action != 4 || status != 0) {
			DebugLog.print("startTrack", "failed: " + status + " " + msg + " (" + service.getClass().getSimpleName() + ")");
		}
	}
}
