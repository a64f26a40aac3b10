/*
 * Receives the insurance-record reply, parses it with fastjson into the fragment's record list,
 * rebuilds the per-year rows through the fragment's groupByYear and refreshes the adapter. The
 * load view then shows the rows, an empty state offering to add, or an error.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInsuranceRecord;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The car's insurance records arrived: they are grouped by year (compulsory and commercial side by side); with
 * none, the tab offers "add now".
 */
class InsuranceRecordsLoadCallback implements BaseInterface.HttpResponseEntityCallBack<JSONArray> {

	private final VehicleInsuranceRecordFragment fragment;

	InsuranceRecordsLoadCallback(VehicleInsuranceRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONArray data) {
		if (fragment.getActivity() == null) {
			return;
		}
		// A non-zero code keeps the rows already shown and displays the server message or a
		// generic load failure.
		if (code != 0) {
			fragment.showLoadView(false, msg != null ? msg : fragment.getString(R.string.load_data_failed));
			return;
		}
		// A null array counts as no records rather than as an error.
		List<VehicleInsuranceRecord> records = data == null ? new ArrayList<VehicleInsuranceRecord>()
				: JSON.parseArray(data.toString(), VehicleInsuranceRecord.class);
		fragment.insuranceRecords = records;
		fragment.annualTotalRecords.clear();
		fragment.annualTotalRecords.addAll(fragment.groupByYear(records));
		fragment.adapter.notifyDataSetChanged();
		// Emptiness is judged on the grouped yearly rows, not on the raw record list.
		if (fragment.annualTotalRecords.isEmpty()) {
			fragment.showLoadView(false, fragment.getString(R.string.not_data), fragment.getString(R.string.add_now));
		} else {
			fragment.showLoadView(false);
		}
	}
}
