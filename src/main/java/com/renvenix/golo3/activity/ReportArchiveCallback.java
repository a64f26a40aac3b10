package com.renvenix.golo3.activity;

import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The car archive entry of the report shown: what the archive knows of the report (its car, its
 * connector serial number, its post and its remark) is added to the page's report, where the page
 * did not have it yet.
 */
class ReportArchiveCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final WebViewBaseActivity activity;

	ReportArchiveCallback(WebViewBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		if (activity.isFinishing() || resultCode != 0 || data == null || activity.reportEntity == null) {
			return;
		}
		WebViewEntity entity = activity.reportEntity;
		if (isEmpty(entity.getCar_id()) && !isEmpty(data.optString("car_id"))) {
			entity.setCar_id(data.optString("car_id"));
		}
		if (isEmpty(entity.getSerial_no()) && !isEmpty(data.optString("serial_no"))) {
			entity.setSerial_no(data.optString("serial_no"));
		}
		if (isEmpty(entity.getPost_id()) && !isEmpty(data.optString("post_id"))) {
			entity.setPost_id(data.optString("post_id"));
		}
		if (isEmpty(entity.getReMark()) && !isEmpty(data.optString("remark"))) {
			entity.setReMark(data.optString("remark"));
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0 || "null".equals(s);
	}
}
