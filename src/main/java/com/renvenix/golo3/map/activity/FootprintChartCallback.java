package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/** The footprint figures of the year for the footprint charts; drawn in the asked style. */
class FootprintChartCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final RecordChartActivity activity;
	private final int type;

	FootprintChartCallback(RecordChartActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		RecordChartActivity.records = TripChartCallback.parse(action, status, result);
		activity.loadFootprintChart(type);
	}
}
