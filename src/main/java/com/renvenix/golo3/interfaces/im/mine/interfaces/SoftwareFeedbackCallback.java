/*
 * Posts a software feedback entry and reports only the outcome. After AboutSoftwareInterface
 * resolves the address, searchActionSuccess puts each non-null value under its own key and posts
 * the map through outer.postJsonObject. It then forwards status, codes and message to listener,
 * discarding the reply's data. searchActionFaile answers listener without posting anything.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of AboutSoftwareInterface.submitSoftwareFeedback: once the address is resolved, sends the caller's values
 * (userId, satisfied, product_id, product_version, product_alias, product_name, car_year, car_engine) and hands the parsed reply to listener.
 */
class SoftwareFeedbackCallback implements RequestCallback {
	private final AboutSoftwareInterface outer;
	/**
	 * All eight values are strings held as given, including userId, which is an int in
	 * SoftwareDetailCallback.
	 */
	private final String userId;
	private final String satisfied;
	private final String product_id;
	private final String product_version;
	private final String product_alias;
	private final String product_name;
	private final String car_year;
	private final String car_engine;
	private final HttpResponseCallBack listener;

	SoftwareFeedbackCallback(AboutSoftwareInterface outer, String userId, String satisfied, String product_id, String product_version, String product_alias, String product_name, String car_year, String car_engine, HttpResponseCallBack listener) {
		this.outer = outer;
		this.userId = userId;
		this.satisfied = satisfied;
		this.product_id = product_id;
		this.product_version = product_version;
		this.product_alias = product_alias;
		this.product_name = product_name;
		this.car_year = car_year;
		this.car_engine = car_engine;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Each value below is added only when non-null, so any subset can be sent; with all null
		// the post carries an empty map.
		if (userId != null) {
			reqParams.put("user_id", userId);
		}
		if (satisfied != null) {
			reqParams.put("satisfied", satisfied);
		}
		if (product_id != null) {
			reqParams.put("product_id", product_id);
		}
		if (product_version != null) {
			reqParams.put("product_version", product_version);
		}
		if (product_alias != null) {
			reqParams.put("product_alias", product_alias);
		}
		if (product_name != null) {
			reqParams.put("product_name", product_name);
		}
		if (car_year != null) {
			reqParams.put("car_year", car_year);
		}
		if (car_engine != null) {
			reqParams.put("car_engine", car_engine);
		}
		// Feedback is sent as a post, not a query.
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				// listener is an HttpResponseCallBack, which takes no payload, so the reply's data
				// object never reaches the caller.
				listener.onResponse(status, httpCode, code, msg);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No feedback is posted; listener gets 8, 0 and -1 with no message.
		listener.onResponse(8, 0, -1, null);
	}
}
