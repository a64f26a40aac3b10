package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.interfaces.map.model.RecordInfoResponse;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The six months of trip figures for the trip charts: they become the chart data (none when the
 * answer failed) and the charts are drawn in the asked style (0 bars, 1 lines). parse is shared
 * by the other chart answers.
 */
class TripChartCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final RecordChartActivity activity;
	private final int type;

	TripChartCallback(RecordChartActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		RecordChartActivity.records = parse(action, status, result);
		activity.loadTripChart(type);
	}

	/** The records of a chart answer; an empty list when there are none or the answer failed. */
	static ArrayList<RecordInfo> parse(int action, int status, JSONObject result) {
		ArrayList<RecordInfo> list = new ArrayList<RecordInfo>();
		if (action == 4 && status == 0 && result != null) {
			RecordInfoResponse response = new RecordInfoResponse();
			try {
				response.decode(result);
				List<RecordInfo> records = response.getRecordList();
				if (records != null) {
					list.addAll(records);
				}
			} catch (JSONException e) {
				list.clear();
			}
		}
		return list;
	}
}
