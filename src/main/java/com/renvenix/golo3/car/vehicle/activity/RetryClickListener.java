package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

/**
 * "Tap to refresh" on the fault interpretation: the interpretations are loaded again.
 */
class RetryClickListener implements View.OnClickListener {

	private final VehicleFaultAnalyseActivity activity;

	RetryClickListener(VehicleFaultAnalyseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}
}
