package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.car.vehicle.activity.VehicleInspectionActivity;

/**
 * "Add a record" on the empty report tab: opens the inspection screen on its detection page
 * (point 0) to make a new report.
 */
class AddRecordClickListener implements View.OnClickListener {

	private final MyReportFragment fragment;

	AddRecordClickListener(MyReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() == null) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), VehicleInspectionActivity.class);
		intent.putExtra("point", 0);
		fragment.startActivity(intent);
	}
}
