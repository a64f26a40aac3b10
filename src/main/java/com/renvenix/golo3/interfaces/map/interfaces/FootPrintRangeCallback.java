/*
 * Fetches a user's route points for a time range once the request address is resolved.
 * searchActionSuccess builds query parameters from whichever of uid, start_time and end_time are
 * non-null, calls outer.getJsonObject, and converts the reply's array into RoutePoint objects with
 * fastjson. The listener is called either from that reply handler or from searchActionFaile when
 * no address is found.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.RoutePoint;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of LifeFootPrintInterface.getFootPrintsByRange: once the address is resolved, sends the caller's values
 * (uid, start_time, end_time) and hands the parsed reply to listener.
 */
class FootPrintRangeCallback implements RequestCallback {
	private final LifeFootPrintInterface outer;
	private final String uid;
	private final String start_time;
	private final String end_time;
	private final HttpResponseEntityCallBack<List<RoutePoint>> listener;

	FootPrintRangeCallback(LifeFootPrintInterface outer, String uid, String start_time, String end_time, HttpResponseEntityCallBack<List<RoutePoint>> listener) {
		this.outer = outer;
		this.uid = uid;
		this.start_time = start_time;
		this.end_time = end_time;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// A null argument leaves its key out of the request entirely; it is not sent as an empty
		// value.
		if (uid != null) {
			reqParams.put("uid", uid);
		}
		if (start_time != null) {
			reqParams.put("start_time", start_time);
		}
		if (end_time != null) {
			reqParams.put("end_time", end_time);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<RoutePoint> parsed = null;
				// Only status 4 with code 0 and a non-null body is parsed. Any other outcome
				// passes the status values through with a null list, so the listener must check
				// status rather than rely on a non-null result.
				if (status == 4 && code == 0 && data != null) {
					// The array is looked up under "list" first, then under "data". If neither key
					// holds an array, parsed stays null even though the status reports success.
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						// The org.json array is turned back into text so fastjson can bind it. The
						// anonymous TypeReference keeps the RoutePoint element type that erasure
						// would otherwise lose.
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<RoutePoint>>() {
						});
					}
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No request is sent. The listener gets status 8, HTTP code 0, code -1, and a null message
		// and data.
		listener.onResponse(8, 0, -1, null, null);
	}
}
