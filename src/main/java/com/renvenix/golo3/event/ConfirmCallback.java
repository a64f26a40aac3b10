package com.renvenix.golo3.event;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInformationInterface;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.ConfirmDialog;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The join-group prompt of an event whose applicants must be in its group: "join" asks to join
 * the group (with the car chosen, when one was); the answer is told.
 */
class ConfirmCallback implements ConfirmDialog.ConfirmAction {

	private final ActivityDetail activity;
	private final String carId;

	ConfirmCallback(ActivityDetail activity, String carId) {
		this.activity = activity;
		this.carId = carId;
	}

	@Override
	public void onRightAction() {
		LoadingDialog.show(activity, R.string.string_loading);
		new GroupInformationInterface(activity).applyJoinGroup(activity.event.getGid(), "", carId,
				new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
						LoadingDialog.dismiss(activity);
						if (action == 4 && status == 0) {
							Toast.makeText(activity, R.string.outof_group_apply_success, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, msg == null ? activity.getString(R.string.toast_failed) : msg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@Override
	public void onLeftAction() {
		LoadingDialog.dismiss(activity);
	}
}
