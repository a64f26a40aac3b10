package com.renvenix.golo3.report.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.car.vehicle.activity.VehicleInspectionActivity;

/**
 * "Add a record" on the empty reply page: opens the vehicle inspection screen.
 */
class AddRecordClickListener implements View.OnClickListener {

	private final ReportReplyFragment fragment;

	AddRecordClickListener(ReportReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			fragment.startActivity(new Intent(fragment.getActivity(), VehicleInspectionActivity.class));
		}
	}
}
