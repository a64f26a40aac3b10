/*
 * Sends a data-flow query for one car and serial number once RequestCallback reports the request
 * address, then turns the JSON reply into a list of ExceptionStream for the caller's listener.
 * StaticInterface does the actual transfer through getJsonObject, while this class builds the
 * parameters and parses the reply. The listener hears back once the reply arrives, or straight
 * away from searchActionFaile.
 */
package com.renvenix.golo3.interfaces.car.statistication.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.car.statistication.model.ExceptionStream;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of StaticInterface.getDataFlow: once the address is resolved, sends the caller's values
 * (mine_car_pk_id, serial_no) and hands the parsed reply to listener.
 */
class DataFlowCallback implements RequestCallback {
	private final StaticInterface outer;
	private final String mine_car_pk_id;
	private final String serial_no;
	private final HttpResponseEntityCallBack<List<ExceptionStream>> listener;

	DataFlowCallback(StaticInterface outer, String mine_car_pk_id, String serial_no, HttpResponseEntityCallBack<List<ExceptionStream>> listener) {
		this.outer = outer;
		this.mine_car_pk_id = mine_car_pk_id;
		this.serial_no = serial_no;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Null values are left out of the request rather than sent as empty parameters.
		if (mine_car_pk_id != null) {
			reqParams.put("mine_car_pk_id", mine_car_pk_id);
		}
		if (serial_no != null) {
			reqParams.put("serial_no", serial_no);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<ExceptionStream> parsed = null;
				// Only status 4 with code 0 and a non-null body is parsed; otherwise parsed stays
				// null, but status, httpCode, code and msg still reach the listener unchanged.
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<ExceptionStream>>() {
						});
					}
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Address lookup failed, so no request is sent; the listener gets status 8, httpCode 0,
		// code -1 and no message or data.
		listener.onResponse(8, 0, -1, null, null);
	}
}
