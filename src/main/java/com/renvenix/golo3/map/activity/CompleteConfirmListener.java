/*
 * Confirm handler for the completion question. It dismisses the dialog and submits operation code
 * "4" for the request under the current user. On a successful reply it finishes the wait screen;
 * otherwise it shows a load-failure toast. The loading dialog is shown before the call and
 * dismissed in the callback on every reply.
 */
package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.map.model.EmergencyOperationResult;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;

/** "The service is complete" confirmed: the request is marked done on the server and the wait screen closes. */
class CompleteConfirmListener implements View.OnClickListener {

	private final EmergencyWaitActivity activity;

	CompleteConfirmListener(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.cancelDialog != null) {
			activity.cancelDialog.dismiss();
		}
		// emergencyMy is expected to be set here; only a missing id falls back to
		// currentEmergencyId.
		String id = activity.emergencyMy.getId() != null ? activity.emergencyMy.getId() : activity.currentEmergencyId;
		UserLogic user = ServiceLocator.get(UserLogic.class);
		LoadingDialog.show(activity, com.renvenix.golo3.map.R.string.string_loading);
		activity.emergencyInterface.submitEmergencyInfo(id, user == null ? null : user.getUserId(), "4",
				new HttpResponseEntityCallBack<EmergencyOperationResult>() {
					@Override
					public void onResponse(int action, int httpCode, int status, String msg, EmergencyOperationResult result) {
						LoadingDialog.dismiss(activity);
						// Checks the screen's destroyed flag rather than isFinishing, so a reply
						// that arrives after destruction neither finishes the screen nor toasts.
						if (activity.destroyed) {
							return;
						}
						if (action == 4 && status == 0) {
							activity.finish();
						} else {
							Toast.makeText(activity, R.string.load_data_failed, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
