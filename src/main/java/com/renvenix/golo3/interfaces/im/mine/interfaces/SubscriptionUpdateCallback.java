/*
 * Posts the subscriber's details to the resolved address through SubscriptionInterface and reports
 * only the outcome to listener. The eight values are captured in final fields at construction and
 * read only when RequestCallback calls searchActionSuccess. If the address cannot be resolved, the
 * POST is skipped and listener gets status 8, httpCode 0, code -1.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of SubscriptionInterface.updateSubscription: once the address is resolved, sends the caller's values
 * (userId, realname, mobile, email, address, city, region, remarks) and hands the parsed reply to listener.
 */
class SubscriptionUpdateCallback implements RequestCallback {
	private final SubscriptionInterface outer;
	private final String userId;
	private final String realname;
	private final String mobile;
	private final String email;
	private final String address;
	private final String city;
	private final String region;
	private final String remarks;
	private final HttpResponseCallBack listener;

	SubscriptionUpdateCallback(SubscriptionInterface outer, String userId, String realname, String mobile, String email, String address, String city, String region, String remarks, HttpResponseCallBack listener) {
		this.outer = outer;
		this.userId = userId;
		this.realname = realname;
		this.mobile = mobile;
		this.email = email;
		this.address = address;
		this.city = city;
		this.region = region;
		this.remarks = remarks;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Each null value is left out of the form rather than sent, so the server never sees that
		// key. An empty string is still sent, as an empty value.
		if (userId != null) {
			reqParams.put("user_id", userId);
		}
		if (realname != null) {
			reqParams.put("realname", realname);
		}
		if (mobile != null) {
			reqParams.put("mobile", mobile);
		}
		if (email != null) {
			reqParams.put("email", email);
		}
		if (address != null) {
			reqParams.put("address", address);
		}
		if (city != null) {
			reqParams.put("city", city);
		}
		if (region != null) {
			reqParams.put("region", region);
		}
		if (remarks != null) {
			reqParams.put("remarks", remarks);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				// The JSONObject data is dropped here, because HttpResponseCallBack carries only
				// status, httpCode, code and msg.
				listener.onResponse(status, httpCode, code, msg);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		listener.onResponse(8, 0, -1, null);
	}
}
