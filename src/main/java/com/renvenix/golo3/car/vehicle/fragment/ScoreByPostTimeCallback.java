package com.renvenix.golo3.car.vehicle.fragment;

import com.renvenix.golo3.interfaces.IBaseResponse;
import com.renvenix.golo3.interfaces.car.statistication.model.ReportCountFaultCode;

/**
 * Reply with the fault-code statistics of the chosen period: the data (null when there is none) replaces the
 * fragment's, the request is no longer pending, and the report is drawn again.
 */
class ScoreByPostTimeCallback implements IBaseResponse {

	private final VehicleFaultFragment fragment;

	ScoreByPostTimeCallback(VehicleFaultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int responseCode, String returnJson, Object obj) {
		fragment.faultCountReport = obj instanceof ReportCountFaultCode ? (ReportCountFaultCode) obj : null;
		fragment.postTimeRequested = false;
		if (fragment.isAdded() && fragment.getActivity() != null) {
			fragment.refreshReport();
		}
	}
}
