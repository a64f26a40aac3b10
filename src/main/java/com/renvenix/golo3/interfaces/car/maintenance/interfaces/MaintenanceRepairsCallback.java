/*
 * Builds a repairs query from up to five vehicle ids and sends it through outer.getJsonObject once
 * the address is known. The reply's array is turned into MaintenanceRepair objects with
 * outer.parseMaintenanceRepairs. The callback gets the reply's status, HTTP code, code and
 * message, and the list is null unless the reply passed the checks and parsed.
 */
package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceRepair;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of MaintenanceInterface.getMaintenanceRepairs: once the address is resolved, sends the caller's values
 * (brand_id, model_id, year_id, displacement_id, type_id) and hands the parsed reply to callback.
 */
class MaintenanceRepairsCallback implements RequestCallback {
	private final MaintenanceInterface outer;
	private final String brand_id;
	private final String model_id;
	private final String year_id;
	private final String displacement_id;
	private final String type_id;
	private final HttpResponseEntityCallBack<List<MaintenanceRepair>> callback;

	MaintenanceRepairsCallback(MaintenanceInterface outer, String brand_id, String model_id, String year_id, String displacement_id, String type_id, HttpResponseEntityCallBack<List<MaintenanceRepair>> callback) {
		this.outer = outer;
		this.brand_id = brand_id;
		this.model_id = model_id;
		this.year_id = year_id;
		this.displacement_id = displacement_id;
		this.type_id = type_id;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Each null id is left out rather than sent empty, so with only brand_id and year_id set
		// the request carries two values.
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
		if (type_id != null) {
			reqParams.put("type_id", type_id);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<MaintenanceRepair> parsed = null;
				// The list is looked up only when status is 4, code is 0 and data exists, and the
				// array is read from "list" first and from "data" second.
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						try {
						    parsed = outer.parseMaintenanceRepairs(list);
						} catch (Exception e) {
						    parsed = null;
						}
					}
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No request is sent after a failed address lookup, so the callback gets status 8, code -1
		// and a null message and list.
		callback.onResponse(8, 0, -1, null, null);
	}
}
