package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/** The day-by-day trip figures of six months for the daily charts; drawn in the asked style. */
class DailyTripCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final RecordChartActivity activity;
	private final int type;

	DailyTripCallback(RecordChartActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		RecordChartActivity.sixMonthRecords = TripChartCallback.parse(action, status, result);
		activity.loadDailyTripChart(type);
	}
}
