package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The phone located itself for sharing the report: the report is shared from that point with technicians nearby;
 * without a fix the failure is shown.
 */
class ReportShareLocationListener implements LocationEvents.LocationListener {

	private final InspectionResultActicity activity;

	ReportShareLocationListener(InspectionResultActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (activity.mapManager != null) {
			activity.mapManager.stop();
		}
		if (activity.isFinishing()) {
			return;
		}
		if (code == LocationResult.CODE_SUCCESS && result != null && result.getLclatlng() != null) {
			activity.latitude = result.getLat();
			activity.longitude = result.getLon();
			activity.shareReport();
		} else {
			LoadingDialog.dismissLoading(activity);
			Toast.makeText(activity, R.string.string_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
