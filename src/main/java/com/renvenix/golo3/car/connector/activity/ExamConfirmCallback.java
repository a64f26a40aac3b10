package com.renvenix.golo3.car.connector.activity;

import android.content.Intent;

import com.renvenix.golo3.view.ConfirmDialog2;

/**
 * "Check the car now?" answered: "now" opens the car check, "later" leaves; either way the activation is done.
 */
class ExamConfirmCallback implements ConfirmDialog2.OnCarObjDelDialogListener {

	private final ConnectorActivateActivity activity;

	ExamConfirmCallback(ConnectorActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOK() {
		activity.examDialog.dismiss();
		// by name: the car check belongs to the inspection screens
		activity.startActivity(new Intent().setClassName(activity, "com.renvenix.golo3.car.vehicle.activity.VehicleInspectionActivity"));
		activity.finish();
	}

	@Override
	public void onCancel() {
		activity.examDialog.dismiss();
		activity.finish();
	}
}
