/*
 * Queries the refuel status with a GET through outer once the url is resolved, then reduces the
 * reply's data object to one string for back. Status, HTTP code, code and message pass through as
 * received.
 */
package com.renvenix.golo3.interfaces.refuel;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RefuelInterfaces.getRefuelStatus: once the address is resolved, sends the caller's values
 * (orderId, stationMac) and hands the parsed reply to back.
 */
class RefuelStatusCallback implements RequestCallback {
	private final RefuelInterfaces outer;
	private final String orderId;
	private final String stationMac;
	private final HttpResponseEntityCallBack<String> back;

	RefuelStatusCallback(RefuelInterfaces outer, String orderId, String stationMac, HttpResponseEntityCallBack<String> back) {
		this.outer = outer;
		this.orderId = orderId;
		this.stationMac = stationMac;
		this.back = back;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// A null orderId or stationMac is left out of the request rather than sent empty.
		if (orderId != null) {
			reqParams.put("order_id", orderId);
		}
		if (stationMac != null) {
			reqParams.put("station_mac", stationMac);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				String parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// A one-key object gives that key's value as text, e.g. {"state":"2"} gives 2.
					// Any other size, even {}, gives the object's whole JSON text.
					parsed = data.length() == 1 ? data.opt(data.keys().next()).toString() : data.toString();
				}
				back.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		back.onResponse(8, 0, -1, null, null);
	}
}
