package com.renvenix.golo3.report.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.car.vehicle.activity.VehicleInspectionActivity;
import com.renvenix.golo3.tools.AppManager;

/**
 * "Add a record" on the empty report list: opens the vehicle inspection screen in place of the
 * report list, as the no-data link does.
 */
class AddRecordListener implements View.OnClickListener {

	private final MyReportActivity activity;

	AddRecordListener(MyReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, VehicleInspectionActivity.class));
		AppManager.getInstance().finishActivity(activity);
	}
}
