/*
 * GETs the station info for mac through outer once the url is resolved and reports only the
 * outcome. The reply's data object is dropped, and back, which carries no payload, gets status,
 * HTTP code, code and message, or status 8 and code -1 when no url was found.
 */
package com.renvenix.golo3.interfaces.refuel;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RefuelInterfaces.requestStationInfo: once the address is resolved, sends the caller's values
 * (mac) and hands the parsed reply to back.
 */
class StationInfoCallback implements RequestCallback {
	private final RefuelInterfaces outer;
	private final String mac;
	private final HttpResponseCallBack back;

	StationInfoCallback(RefuelInterfaces outer, String mac, HttpResponseCallBack back) {
		this.outer = outer;
		this.mac = mac;
		this.back = back;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Without a mac the request goes out with no values.
		if (mac != null) {
			reqParams.put("mac", mac);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				back.onResponse(status, httpCode, code, msg);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		back.onResponse(8, 0, -1, null);
	}
}
