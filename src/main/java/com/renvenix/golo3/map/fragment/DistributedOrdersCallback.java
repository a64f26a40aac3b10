package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * One page of distributed emergency orders: the loading view closes and the page goes to the
 * fragment's list (code 0), or the fragment shows the load failure (any other code).
 */
class DistributedOrdersCallback implements HttpResponseEntityCallBack<List<EmergencyMy>> {

	private final EmerDistributedFragment fragment;

	DistributedOrdersCallback(EmerDistributedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<EmergencyMy> result) {
		if (fragment.isAdded()) {
			fragment.setLoadingVisible(false);
		}
		fragment.onDataLoaded(action == 4 ? status : -1, result);
	}
}
