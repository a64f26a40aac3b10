/*
 * Fills the reply screen from the report detail JSON when code is 0. A non-empty money is
 * formatted into the bounty price view, and a non-empty title becomes replyTag. Missing or empty
 * fields leave the current values.
 */
package com.renvenix.golo3.problemcar.fragment;

import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONObject;

/**
 * 报告详情：显示详情里的悬赏金额（money），回复框提示用报告标题
 */
class ReportDetailCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final TechnicianReplyFragment fragment;

	ReportDetailCallback(TechnicianReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		// A detached fragment or a missing price view means nothing is changed.
		if (code != 0 || data == null || fragment.getActivity() == null || fragment.hongbaoPriceView == null) {
			return;
		}
		String money = data.optString("money", null);
		if (!StringUtils.isEmpty(money)) {
			fragment.hongbaoPriceView.setText(StringUtils.formatPrice(money));
		}
		String title = data.optString("title", null);
		if (!StringUtils.isEmpty(title)) {
			fragment.replyTag = title;
		}
	}
}
