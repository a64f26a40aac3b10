/*
 * Submits a refuel order once the url is known: the five caller values are renamed to
 * station_point, fuel_type, amount, money and user_id and sent through outer's POST. Any reply
 * body is dropped, so back learns only status, HTTP code, code and message.
 */
package com.renvenix.golo3.interfaces.refuel;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RefuelInterfaces.submitRefuelOrder: once the address is resolved, sends the caller's values
 * (stationPoint, fuelType, amount, money, userId) and hands the parsed reply to back.
 */
class SubmitOrderCallback implements RequestCallback {
	private final RefuelInterfaces outer;
	private final String stationPoint;
	private final String fuelType;
	private final String amount;
	private final String money;
	private final String userId;
	private final HttpResponseCallBack back;

	SubmitOrderCallback(RefuelInterfaces outer, String stationPoint, String fuelType, String amount, String money, String userId, HttpResponseCallBack back) {
		this.outer = outer;
		this.stationPoint = stationPoint;
		this.fuelType = fuelType;
		this.amount = amount;
		this.money = money;
		this.userId = userId;
		this.back = back;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Each value is added only when it is non-null, so an unset one is absent from the request
		// rather than sent as text.
		if (stationPoint != null) {
			reqParams.put("station_point", stationPoint);
		}
		if (fuelType != null) {
			reqParams.put("fuel_type", fuelType);
		}
		if (amount != null) {
			// amount and money go out exactly as the caller formatted them; nothing here checks or
			// converts them.
			reqParams.put("amount", amount);
		}
		if (money != null) {
			reqParams.put("money", money);
		}
		if (userId != null) {
			reqParams.put("user_id", userId);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				// data is ignored even on success.
				back.onResponse(status, httpCode, code, msg);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		back.onResponse(8, 0, -1, null);
	}
}
