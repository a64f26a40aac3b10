/*
 * Handles the reply to sending the request anew. The loading dialog closes whatever the outcome,
 * and a failed reply only shows a toast. On success, the new id is copied into the screen, the
 * input params and the shown emergency, and the wait timer is rebuilt.
 */
package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.Timer;

/** The request was sent anew (to the other kind of responder): its id is kept and the wait clock starts again. */
class SendEmergencyCallback implements HttpResponseEntityCallBack<EmergencyInfo> {

	private final EmergencyWaitActivity activity;

	SendEmergencyCallback(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, EmergencyInfo data) {
		// This runs before the destroyed check, so the dialog is closed even when the screen is
		// already gone.
		LoadingDialog.dismiss(activity);
		if (activity.destroyed) {
			return;
		}
		if (action != 4 || status != 0) {
			Toast.makeText(activity, R.string.emergency_publish_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		if (data != null && data.getId() != null) {
			activity.currentEmergencyId = data.getId();
			activity.inputParams.setEmergency_id(data.getId());
			activity.emergencyMy.setId(data.getId());
		}
		// The old timer is cancelled before it is replaced, so only one task keeps counting
		// elapsedSeconds.
		if (activity.timer != null) {
			activity.timer.cancel();
		}
		activity.elapsedSeconds = 0;
		// With retryCount back at 0, the new request again gets up to three widening retries.
		activity.retryCount = 0;
		activity.timer = new Timer();
		// The first tick comes one second from now, then one each second.
		activity.timer.schedule(activity.new ElapsedTimerTask(), 1000, 1000);
	}
}
