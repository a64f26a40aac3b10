/*
 * Receives the annual inspection reply and stores every parsed inspection on the fragment.
 * latestPerYear then reduces them to one per year, and those replace the adapter's rows before the
 * loading state switches to the rows, an empty state offering to add, or an error.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleAnnualInspection;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;

import java.util.List;

/**
 * The car's annual inspections arrived: the list shows the latest one of each year; with none, the tab offers
 * "add now".
 */
class RecordQueryCallback implements BaseInterface.HttpResponseEntityCallBack<JSONArray> {

	private final VehicleInspectionRecordFragment fragment;

	RecordQueryCallback(VehicleInspectionRecordFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(int code, String msg, JSONArray data) {
		if (fragment.getActivity() == null) {
			return;
		}
		// On a non-zero code the rows already shown stay, and the server message or a generic load
		// failure is displayed.
		if (code != 0) {
			fragment.setLoadingState(false, msg != null ? msg : fragment.getString(R.string.load_data_failed));
			return;
		}
		// A null array is treated as an empty list rather than as an error.
		fragment.inspections = data == null ? new java.util.ArrayList<VehicleAnnualInspection>()
				: JSON.parseArray(data.toString(), VehicleAnnualInspection.class);
		List<VehicleAnnualInspection> latest = VehicleInspectionRecordFragment.latestPerYear(fragment, fragment.inspections);
		fragment.records.clear();
		fragment.records.addAll(latest);
		fragment.adapter.notifyDataSetChanged();
		if (fragment.records.isEmpty()) {
			fragment.setLoadingState(false, fragment.getString(R.string.not_data), fragment.getString(R.string.add_now));
		} else {
			fragment.setLoadingState(false);
		}
	}
}
