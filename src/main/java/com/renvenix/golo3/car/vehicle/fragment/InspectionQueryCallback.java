package com.renvenix.golo3.car.vehicle.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The car's last inspection arrived: its score, date and conclusion are shown and the conclusion row opens the
 * report page; without one the tab says the car was not inspected yet.
 */
class InspectionQueryCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleInsideDetectionFragment fragment;

	InspectionQueryCallback(VehicleInsideDetectionFragment fragment) {
		this.fragment = fragment;
	}

	/** Shows a report (also used for the sample report of a visitor). */
	static void show(VehicleInsideDetectionFragment fragment, int code, JSONObject data) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.setLoadingState(false);
		if (code != 0 || data == null || data.length() == 0) {
			VehicleInsideDetectionFragment.updateLastExamState(fragment, false, R.string.car_inspection_not_yet_tip);
			return;
		}
		String score = data.optString("score", "0");
		fragment.lastScore = score.length() == 0 ? "0" : score;
		try {
			fragment.scoreWheel.setProgress((int) (Integer.parseInt(fragment.lastScore) * 3.6));
		} catch (NumberFormatException e) {
			fragment.lastScore = "0";
		}
		fragment.scoreWheel.setText(fragment.lastScore);
		fragment.lastDateText.setText(data.optString("report_time", data.optString("time", "")));
		fragment.lastConclusionText.setText(data.optString("conclusion", ""));
		fragment.webViewEntity = new WebViewEntity();
		String url = data.optString("url", data.optString("report_url", ""));
		if (url.length() > 0) {
			fragment.webViewEntity.setUrl(url);
		}
		fragment.webViewEntity.setReport_id(data.optString("report_id", data.optString("id", "")));
		VehicleInsideDetectionFragment.updateLastExamState(fragment, true, R.string.car_inspection_not_yet_tip);
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		show(fragment, code, data);
	}
}
