package com.renvenix.golo3.datastream.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * Reply with the recorded values of the chosen data streams (value by data-stream id): the values are added
 * to their series and the graphs are drawn again; a failure shows the message.
 */
class HistoryCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final SellerDataStreamLineChartActivity activity;

	HistoryCallback(SellerDataStreamLineChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		activity.setLoadViewVisibleOrGone(false);
		if (response != null) {
			activity.appendValues(response);
			activity.refreshGraphs();
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		activity.setLoadViewVisibleOrGone(false);
		Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed),
				Toast.LENGTH_SHORT).show();
	}
}
