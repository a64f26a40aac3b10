package com.renvenix.golo3.car.connector.activity;

import android.content.Intent;

import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.car.vehicle.activity.VehicleInspectionActivity;

/**
 * The configuration is in place after the activation and a check is offered: "now" opens the car check and
 * closes the activation, "later" just closes it.
 */
class ExamCancelCallback implements ConfirmDialog2.OnCarObjDelDialogListener {

	private final ConnectorActivateActivity activity;

	ExamCancelCallback(ConnectorActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOK() {
		activity.examDialog.dismiss();
		activity.startActivity(new Intent(activity, VehicleInspectionActivity.class));
		activity.finish();
	}

	@Override
	public void onCancel() {
		activity.examDialog.dismiss();
		activity.finish();
	}
}
