package com.renvenix.golo3.car.vehicle.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The car's last clear-codes report arrived: the number of codes, its date and conclusion are shown, and the
 * conclusion row opens the report page; without a report the tab says so.
 */
class ClearCodeReportCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleClearCodesFragment fragment;

	ClearCodeReportCallback(VehicleClearCodesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.showLoadView(false, new String[] {});
		if (code != 0 || data == null || data.length() == 0) {
			VehicleClearCodesFragment.callShowState(fragment, false, R.string.not_data);
			return;
		}
		fragment.lastCodesNumText.setText(data.optString("fault_count", data.optString("count", "0")));
		fragment.lastCodesDataText.setText(data.optString("report_time", data.optString("time", "")));
		fragment.conclusionText.setText(data.optString("conclusion", ""));
		String url = data.optString("url", data.optString("report_url", ""));
		if (url.length() > 0) {
			fragment.webViewEntity = new WebViewEntity();
			fragment.webViewEntity.setUrl(url);
			fragment.webViewEntity.setTitle(fragment.getString(R.string.one_key_clear_diag_report));
		}
		VehicleClearCodesFragment.callShowState(fragment, true, R.string.one_key_clear_diag_report);
	}
}
