/*
 * Turns the day-records response into the day screen's state: the decoded RecordInfo items are
 * kept on the activity, bound to a RecordListAdapter and passed to showSummary, while every
 * failure ends in the same toast.
 */
package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.interfaces.map.model.RecordInfoResponse;
import com.renvenix.golo3.map.adapter.RecordListAdapter;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The trips of the report's day: the loading dialog closes; the trips fill the list and the day's
 * totals, or "no trips that day" shows.
 */
class DayRecordCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final RecordDayActivity activity;

	DayRecordCallback(RecordDayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		// The dialog closes before the finishing check, so it is dismissed even when the screen is
		// going away.
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		List<RecordInfo> records = null;
		// Only action 4 with status 0 and a body is decoded; any other answer, or a JSONException
		// while decoding, leaves records null and leads to the toast below.
		if (action == 4 && status == 0 && result != null) {
			RecordInfoResponse response = new RecordInfoResponse();
			try {
				response.decode(result);
				records = response.getRecordList();
			} catch (JSONException e) {
				records = null;
			}
		}
		if (records == null || records.isEmpty()) {
			Toast.makeText(activity, R.string.no_day_car, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.recordInfos = records;
		activity.listView.setAdapter(new RecordListAdapter(activity, records));
		activity.showSummary(records);
	}
}
