/*
 * Queries events near a point: radius and city number are optional, while longitude and latitude
 * are always sent. The reply is sent with GET through outer.getJsonObject, but only its status
 * fields reach the caller. Because the callback is a plain HttpResponseCallBack, any data in the
 * reply is discarded.
 */
package com.renvenix.golo3.interfaces.event.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of ActivityInterfaces.queryEventsAt: once the address is resolved, sends the caller's values
 * (radius, longitude, latitude, cityNo) and hands the parsed reply to callBack.
 */
class EventLocationRequest implements RequestCallback {
	private final ActivityInterfaces outer;
	private final String radius;
	private final double longitude;
	private final double latitude;
	private final String cityNo;
	/**
	 * This callback takes status fields only, which is why no parsing step exists here.
	 */
	private final HttpResponseCallBack callBack;

	EventLocationRequest(ActivityInterfaces outer, String radius, double longitude, double latitude, String cityNo, HttpResponseCallBack callBack) {
		this.outer = outer;
		this.radius = radius;
		this.longitude = longitude;
		this.latitude = latitude;
		this.cityNo = cityNo;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (radius != null) {
			reqParams.put("radius", radius);
		}
		// The coordinates are primitives, so they are always present; String.valueOf gives, for
		// example, "113.25", and unset values go out as "0.0".
		reqParams.put("longitude", String.valueOf(longitude));
		reqParams.put("latitude", String.valueOf(latitude));
		if (cityNo != null) {
			reqParams.put("city_no", cityNo);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				// data is ignored whatever status comes back; the caller cannot tell an empty
				// reply from a full one.
				callBack.onResponse(status, httpCode, code, msg);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Lookup failure: fixed values 8, 0 and -1 with a null message.
		callBack.onResponse(8, 0, -1, null);
	}
}
