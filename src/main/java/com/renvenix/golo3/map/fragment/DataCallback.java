package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * The report text of the page (personal, car group or footprint): the loading view closes and
 * the page draws it; an empty or failed answer shows "no data" or the failure instead.
 */
class DataCallback implements HttpResponseEntityCallBack<String> {

	private final TripReportFragment fragment;

	DataCallback(TripReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, String result) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.setLoadingVisible(false);
		if (action == 4 && status == 0 && result != null && result.length() > 0) {
			fragment.bindItem(result);
		} else if (action == 4 && status == 0) {
			fragment.showNoDataView(true, fragment.getString(R.string.not_data));
		} else {
			fragment.showLoadFailView(msg != null ? msg : fragment.getString(R.string.load_data_failed));
		}
	}
}
