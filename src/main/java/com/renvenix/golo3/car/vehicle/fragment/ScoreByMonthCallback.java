package com.renvenix.golo3.car.vehicle.fragment;

import com.renvenix.golo3.interfaces.IBaseResponse;
import com.renvenix.golo3.interfaces.car.statistication.model.ExaminationAverageScore;

/**
 * Reply with the average score of the chosen period: the data (null when there is none) replaces the
 * fragment's, the request is no longer pending, and the report is drawn again.
 */
class ScoreByMonthCallback implements IBaseResponse {

	private final VehicleFaultFragment fragment;

	ScoreByMonthCallback(VehicleFaultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int responseCode, String returnJson, Object obj) {
		fragment.averageScore = obj instanceof ExaminationAverageScore ? (ExaminationAverageScore) obj : null;
		fragment.monthRequested = false;
		if (fragment.isAdded() && fragment.getActivity() != null) {
			fragment.refreshReport();
		}
	}
}
