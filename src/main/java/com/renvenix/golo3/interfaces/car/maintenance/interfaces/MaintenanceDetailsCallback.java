package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of MaintenanceInterface.requestMaintenanceDetails: once the address is resolved, sends the caller's values
 * under the names of what the caller passes (a maintenance record to save) and hands the reply to callback.
 */
class MaintenanceDetailsCallback implements RequestCallback {
	private final MaintenanceInterface outer;
	private final String city_code;
	private final String item_id;
	private final String brand_id;
	private final String model_id;
	private final String year_id;
	private final String displacement_id;
	private final String type_id;
	private final String maintenance_times;
	private final String extra_id;
	private final String extra_value;
	private final String[] args;
	private final HttpResponseCallBack callback;

	MaintenanceDetailsCallback(MaintenanceInterface outer, String city_code, String item_id, String brand_id, String model_id, String year_id, String displacement_id, String type_id, String maintenance_times, String extra_id, String extra_value, String[] args, HttpResponseCallBack callback) {
		this.outer = outer;
		this.city_code = city_code;
		this.item_id = item_id;
		this.brand_id = brand_id;
		this.model_id = model_id;
		this.year_id = year_id;
		this.displacement_id = displacement_id;
		this.type_id = type_id;
		this.maintenance_times = maintenance_times;
		this.extra_id = extra_id;
		this.extra_value = extra_value;
		this.args = args;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		// the only caller (AddVehicleMaintenanceRecordActivity.submitRecord) passes the record's values in these
		// places: car, mileage, date, price, current mileage, item ids, times, record id, pictures, remark, seller
		Map<String, String> reqParams = new HashMap<String, String>();
		String[][] keys = { { "mine_car_id", item_id }, { "mileage", brand_id }, { "maintenance_date", model_id },
				{ "price", year_id }, { "current_mileage", displacement_id }, { "itemids", type_id },
				{ "maintenance_time", maintenance_times }, { "id", city_code }, { "img_urls", extra_id },
				{ "remark", extra_value }, { "seller_user_id", args != null && args.length > 0 ? args[0] : null } };
		for (String[] key : keys) {
			if (key[1] != null) {
				reqParams.put(key[0], key[1]);
			}
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				callback.onResponse(status, httpCode, code, msg);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		callback.onResponse(8, 0, -1, null);
	}
}
