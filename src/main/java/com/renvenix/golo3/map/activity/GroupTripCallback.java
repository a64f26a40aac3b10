package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * The car group's trip figures for the shared trip charts: they become the chart data and the
 * charts are drawn again in the current style (the screen's style switch, used twice, redraws
 * them from the new data and leaves the style as it was).
 */
class GroupTripCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final RecordChartActivity activity;

	GroupTripCallback(RecordChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		RecordChartActivity.records = TripChartCallback.parse(action, status, result);
		activity.rightClick(0);
		activity.rightClick(0);
	}
}
