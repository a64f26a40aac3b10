package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

import java.util.List;

/**
 * The phone located itself after technicians were chosen: the report is shared with them from that point; without
 * a fix the failure is shown.
 */
class TechnicianSelectListener implements LocationEvents.LocationListener {

	private final MineRecomTechListActivity activity;
	@SuppressWarnings("rawtypes")
	private final List technicians;

	@SuppressWarnings("rawtypes")
	TechnicianSelectListener(MineRecomTechListActivity activity, List technicians) {
		this.activity = activity;
		this.technicians = technicians;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (activity.isFinishing()) {
			return;
		}
		if (activity.locationManager != null) {
			activity.locationManager.stop();
		}
		if (code == LocationResult.CODE_SUCCESS && result != null && result.getLclatlng() != null) {
			activity.latitude = result.getLat();
			activity.longitude = result.getLon();
			activity.shareReport(technicians);
		} else {
			Toast.makeText(activity, R.string.string_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
