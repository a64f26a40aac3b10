/*
 * Fetches the detail of one abnormal data-flow item once the request address is known, and hands
 * the listener an ExceptionStreamDetail. The item is named by car, time, serial number, item,
 * fault code and total count. Parameters are built here and sent through
 * StaticInterface.getJsonObject, and the reply body is mapped as a whole object rather than as an
 * array.
 */
package com.renvenix.golo3.interfaces.car.statistication.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.car.statistication.model.ExceptionStreamDetail;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of StaticInterface.getDataFlowDetail: once the address is resolved, sends the caller's values
 * (mine_car_pk_id, system_time, serial_no, item, fcode, totalCount) and hands the parsed reply to listener.
 */
class DataFlowDetailCallback implements RequestCallback {
	private final StaticInterface outer;
	private final String mine_car_pk_id;
	private final String system_time;
	private final String serial_no;
	private final String item;
	private final String fcode;
	private final String totalCount;
	private final HttpResponseEntityCallBack<ExceptionStreamDetail> listener;

	DataFlowDetailCallback(StaticInterface outer, String mine_car_pk_id, String system_time, String serial_no, String item, String fcode, String totalCount, HttpResponseEntityCallBack<ExceptionStreamDetail> listener) {
		this.outer = outer;
		this.mine_car_pk_id = mine_car_pk_id;
		this.system_time = system_time;
		this.serial_no = serial_no;
		this.item = item;
		this.fcode = fcode;
		this.totalCount = totalCount;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Each parameter is optional: a null field drops its key from the request.
		if (mine_car_pk_id != null) {
			reqParams.put("mine_car_pk_id", mine_car_pk_id);
		}
		if (system_time != null) {
			reqParams.put("system_time", system_time);
		}
		if (serial_no != null) {
			reqParams.put("serial_no", serial_no);
		}
		if (item != null) {
			reqParams.put("item", item);
		}
		if (fcode != null) {
			reqParams.put("fcode", fcode);
		}
		// The field totalCount is sent under the key total_count, while every other key matches
		// its field name.
		if (totalCount != null) {
			reqParams.put("total_count", totalCount);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				ExceptionStreamDetail parsed = null;
				// Any reply other than status 4 with code 0 and a body leaves parsed null; the
				// listener still gets the raw status and msg.
				if (status == 4 && code == 0 && data != null) {
					// Gson, because ExceptionStreamDetail has getters only
					parsed = new com.google.gson.Gson().fromJson(data.toString(), ExceptionStreamDetail.class);
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Lookup of the address failed, so no request is made; the listener gets status 8, code -1
		// and null data.
		listener.onResponse(8, 0, -1, null, null);
	}
}
