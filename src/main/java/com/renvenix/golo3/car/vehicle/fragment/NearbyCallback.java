package com.renvenix.golo3.car.vehicle.fragment;

import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to the nearby (or address) technicians request of the technician list: handed to the fragment as status
 * (4 = answered), HTTP code, server code (0 = success), message and the technicians.
 */
class NearbyCallback implements HttpResponseEntityCallBack<List<LBSNearByUserInfo>> {

	private final VehicleTechnicianListFragment fragment;

	NearbyCallback(VehicleTechnicianListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<LBSNearByUserInfo> result) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.onTechniciansLoaded(action, httpCode, status, msg,
				result != null ? new ArrayList<LBSNearByUserInfo>(result) : null);
	}
}
