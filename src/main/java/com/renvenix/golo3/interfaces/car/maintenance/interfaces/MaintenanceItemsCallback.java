/*
 * Posts a maintenance item request for a brand, model, year and displacement once the request
 * address is looked up. Non-null values go into the request, and args is sent as one JSON string.
 * The caller's HttpResponseCallBack gets only the reply's status, codes and message, not its data.
 * A failed lookup is reported through the same callback, so the caller always gets one answer.
 */
package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of MaintenanceInterface.requestMaintenanceItems: once the address is resolved, sends the caller's values
 * (brand_id, model_id, year_id, displacement_id, args) and hands the parsed reply to callback.
 */
class MaintenanceItemsCallback implements RequestCallback {
	private final MaintenanceInterface outer;
	private final String brand_id;
	private final String model_id;
	private final String year_id;
	private final String displacement_id;
	private final String[] args;
	private final HttpResponseCallBack callback;

	MaintenanceItemsCallback(MaintenanceInterface outer, String brand_id, String model_id, String year_id, String displacement_id, String[] args, HttpResponseCallBack callback) {
		this.outer = outer;
		this.brand_id = brand_id;
		this.model_id = model_id;
		this.year_id = year_id;
		this.displacement_id = displacement_id;
		this.args = args;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Each value is added only when not null, so a partly known car sends just the fields it
		// has.
		if (brand_id != null) {
			reqParams.put("brand_id", brand_id);
		}
		if (model_id != null) {
			reqParams.put("model_id", model_id);
		}
		if (year_id != null) {
			reqParams.put("year_id", year_id);
		}
		if (displacement_id != null) {
			reqParams.put("displacement_id", displacement_id);
		}
		if (args != null) {
			// The whole array is sent as its JSON text under one key, e.g. {"x"} becomes ["x"]; an
			// empty array sends [].
			reqParams.put("args", JSON.toJSONString(args));
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				// The reply's data object is not passed on; only how the request ended reaches the
				// caller.
				callback.onResponse(status, httpCode, code, msg);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Fixed values 8, 0 and -1 with no message.
		callback.onResponse(8, 0, -1, null);
	}
}
