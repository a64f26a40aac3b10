/*
 * Requests the fault-code statistics for one car, serial number and page once the request address
 * is resolved, and maps the whole reply body onto one ReportCountFaultCode for the listener.
 * StaticInterface.getJsonObject does the transfer itself.
 */
package com.renvenix.golo3.interfaces.car.statistication.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.car.statistication.model.ReportCountFaultCode;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of StaticInterface.getFaultCode: once the address is resolved, sends the caller's values
 * (mine_car_id, serial_no, page) and hands the parsed reply to listener.
 */
class FaultCodeCallback implements RequestCallback {
	private final StaticInterface outer;
	private final String mine_car_id;
	private final String serial_no;
	private final String page;
	private final HttpResponseEntityCallBack<ReportCountFaultCode> listener;

	FaultCodeCallback(StaticInterface outer, String mine_car_id, String serial_no, String page, HttpResponseEntityCallBack<ReportCountFaultCode> listener) {
		this.outer = outer;
		this.mine_car_id = mine_car_id;
		this.serial_no = serial_no;
		this.page = page;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// A null mine_car_id, serial_no or page is omitted from the request instead of being sent.
		if (mine_car_id != null) {
			reqParams.put("mine_car_id", mine_car_id);
		}
		if (serial_no != null) {
			reqParams.put("serial_no", serial_no);
		}
		if (page != null) {
			reqParams.put("page", page);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				ReportCountFaultCode parsed = null;
				// The body is read as one object, so a reply like {"count":"2","sublist":[...]}
				// fills count and sublist; on any other status or code, parsed stays null.
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<ReportCountFaultCode>() {
					});
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Reached when the address cannot be resolved; reports status 8, httpCode 0 and code -1.
		listener.onResponse(8, 0, -1, null, null);
	}
}
