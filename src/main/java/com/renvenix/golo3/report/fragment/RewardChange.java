package com.renvenix.golo3.report.fragment;

import com.renvenix.golo3.interfaces.car.report.interfaces.ReportInterface;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the reward of a question (0 withdraws it) on the server and hands the result to the page as
 * the report logic's reward event (18): "suc" with the amount, or "fail" with the error code.
 */
final class RewardChange {

	static final String ACTION = "report.set_reward";

	private RewardChange() {
	}

	static void send(final ReportReplyFragment fragment, final String amount) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("post_id", fragment.postId);
		params.put("money", amount);
		new ReportInterface(fragment.getActivity()).postServer(ACTION, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						if (fragment.getActivity() == null) {
							return;
						}
						if (code == 0) {
							fragment.onMessageReceive(fragment.reportLogic, 18, "suc", amount);
						} else {
							fragment.onMessageReceive(fragment.reportLogic, 18, "fail", String.valueOf(code));
						}
					}
				});
	}
}
