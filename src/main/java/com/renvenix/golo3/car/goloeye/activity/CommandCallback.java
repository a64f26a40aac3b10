package com.renvenix.golo3.car.goloeye.activity;

import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * Server reply to a photo or video command for the dash camera: the screen says it was sent or offers the failure
 * dialog (the photo itself arrives later by push).
 */
class CommandCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final GoloeyeFunctionActivity activity;

	CommandCallback(GoloeyeFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.onCommandResult(code == 0);
	}
}
