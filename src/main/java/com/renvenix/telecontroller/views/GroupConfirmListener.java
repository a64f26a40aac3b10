package com.renvenix.telecontroller.views;

import com.renvenix.telecontroller.util.log.Logger;
import com.renvenix.telecontroller.views.dialog.CreateDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The new channel is confirmed in the dialog: it is created with the drawn talk number, its
 * verification code and the password typed (5027); whether to use it at once decides if the reply
 * makes it the default.
 */
class GroupConfirmListener implements CreateDialog.OnConfirmListener {

	private final CarGroupListActivity activity;

	GroupConfirmListener(CarGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean isUsing, String passWord) {
		activity.shouldSendTid = isUsing;
		try {
			JSONObject json = new JSONObject();
			json.put("talkname", activity.talkName);
			json.put("verification", activity.verificationCode);
			json.put("auth", passWord);
			activity.sendCommand((short) 5027, json.toString());
		} catch (JSONException e) {
			Logger.error(e.toString());
		}
	}
}
