package com.renvenix.golo3.report.activity;

import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONObject;

/**
 * The report's detail: its title and address replace the ones the page was opened with when the
 * server gives them (sharing and collecting use them).
 */
class ReportDetailCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final MyReportAndReplyActivity activity;

	ReportDetailCallback(MyReportAndReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (code != 0 || data == null || activity.isFinishing() || activity.reportEntity == null) {
			return;
		}
		String title = data.optString("title", null);
		if (!StringUtils.isEmpty(title)) {
			activity.reportEntity.setTitle(title);
		}
		String url = data.optString("url", null);
		if (!StringUtils.isEmpty(url)) {
			activity.reportEntity.setUrl(url);
		}
	}
}
