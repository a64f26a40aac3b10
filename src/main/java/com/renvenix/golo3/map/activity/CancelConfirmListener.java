/*
 * Confirm handler for the wait screen's cancel question. It dismisses the dialog and then
 * branches. When built for an order and the request carries an order id, it opens
 * EmergencyCancelReasonActivity with both ids and leaves the wait screen open. Otherwise it
 * withdraws the request on the server by id, then finishes the screen on success or shows a
 * failure toast.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * "Cancel the request" confirmed. An order (a responder already took it) is cancelled with a
 * reason, on the reason screen; a request nobody took yet is withdrawn at once and the wait
 * screen closes.
 */
class CancelConfirmListener implements View.OnClickListener {

	private final EmergencyWaitActivity activity;
	private final boolean isOrder;

	CancelConfirmListener(EmergencyWaitActivity activity, boolean isOrder) {
		this.activity = activity;
		this.isOrder = isOrder;
	}

	@Override
	public void onClick(View v) {
		if (activity.cancelDialog != null) {
			activity.cancelDialog.dismiss();
		}
		if (isOrder && activity.emergencyMy != null && activity.emergencyMy.getOrderId() != null) {
			Intent intent = new Intent(activity, EmergencyCancelReasonActivity.class);
			intent.putExtra("emergency_id", activity.emergencyMy.getId());
			intent.putExtra("order_id", activity.emergencyMy.getOrderId());
			activity.startActivity(intent);
			return;
		}
		// Prefers the loaded request's id and falls back to currentEmergencyId. With neither there
		// is nothing to withdraw, so the screen just closes.
		String id = activity.emergencyMy != null && activity.emergencyMy.getId() != null
				? activity.emergencyMy.getId() : activity.currentEmergencyId;
		if (id == null) {
			activity.finish();
			return;
		}
		// If no UserLogic is found, a null user id is sent instead of failing.
		UserLogic user = ServiceLocator.get(UserLogic.class);
		LoadingDialog.show(activity, com.renvenix.golo3.map.R.string.string_loading);
		activity.emergencyInterface.cancelEmergency(id, user == null ? null : user.getUserId(),
				new HttpResponseEntityCallBack<String>() {
					@Override
					public void onResponse(int action, int httpCode, int status, String msg, String result) {
						LoadingDialog.dismiss(activity);
						// The reply can arrive while the screen is already closing; in that case
						// finishing or toasting is skipped.
						if (activity.isFinishing()) {
							return;
						}
						if (action == 4 && status == 0) {
							activity.finish();
						} else {
							Toast.makeText(activity, R.string.operation_fail, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
