package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of SubscriptionInterface.cancelSubscription: once the address is resolved, sends the caller's values
 * (userId) and hands the parsed reply to listener.
 */
class SubscriptionCancelCallback implements RequestCallback {
	private final SubscriptionInterface outer;
	private final String userId;
	private final HttpResponseCallBack listener;

	SubscriptionCancelCallback(SubscriptionInterface outer, String userId, HttpResponseCallBack listener) {
		this.outer = outer;
		this.userId = userId;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// the caller (LimitLineCityListActivity) passes the codes of the cities picked, comma separated
		if (userId != null) {
			reqParams.put("codes", userId);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				listener.onResponse(status, httpCode, code, msg);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		listener.onResponse(8, 0, -1, null);
	}
}
