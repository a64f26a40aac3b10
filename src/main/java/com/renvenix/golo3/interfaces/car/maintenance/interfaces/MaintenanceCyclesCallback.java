package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceCycleGroup;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of MaintenanceInterface.getMaintenanceCycles: once the address is resolved, sends the caller's values
 * (the user and the car, under those names) and hands the parsed reply to callback.
 */
class MaintenanceCyclesCallback implements RequestCallback {
	private final MaintenanceInterface outer;
	private final String brand_id;
	private final String model_id;
	private final HttpResponseEntityCallBack<List<MaintenanceCycleGroup>> callback;

	MaintenanceCyclesCallback(MaintenanceInterface outer, String brand_id, String model_id, HttpResponseEntityCallBack<List<MaintenanceCycleGroup>> callback) {
		this.outer = outer;
		this.brand_id = brand_id;
		this.model_id = model_id;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// both callers (MaintenanceProjectActivity, MaintenanceCycleActivity) pass the user and the car here
		if (brand_id != null) {
			reqParams.put("user_id", brand_id);
		}
		if (model_id != null) {
			reqParams.put("mine_car_id", model_id);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<MaintenanceCycleGroup> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<MaintenanceCycleGroup>>() {
						});
					}
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		callback.onResponse(8, 0, -1, null, null);
	}
}
