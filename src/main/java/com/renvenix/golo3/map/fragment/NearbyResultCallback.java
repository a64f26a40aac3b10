package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The people who can help nearby (tab 0 technicians, tab 1 shops): the loading view closes and
 * they fill the list, or "no data" shows.
 */
class NearbyResultCallback implements HttpResponseEntityCallBack<List<LBSNearByUserInfo>> {

	private final EmergencyListFragment fragment;

	NearbyResultCallback(EmergencyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<LBSNearByUserInfo> result) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.showLoadView(false);
		if (action == 4 && status == 0 && result != null && !result.isEmpty()) {
			fragment.adapter.setData(new ArrayList<Object>(result), fragment.type);
		} else {
			fragment.showNoDataView(true, fragment.getString(R.string.not_data));
		}
	}
}
