/*
 * Fetches the examination score graph for a car, examination time and serial number once the
 * address is resolved. It gives the listener the body as a map from each key to its list of
 * strings, and StaticInterface.getJsonObject performs the request.
 */
package com.renvenix.golo3.interfaces.car.statistication.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of StaticInterface.getExaminationScoreGraph: once the address is resolved, sends the caller's values
 * (mine_car_pk_id, examination_time, serial_no) and hands the parsed reply to listener.
 */
class ScoreGraphCallback implements RequestCallback {
	private final StaticInterface outer;
	private final String mine_car_pk_id;
	private final String examination_time;
	private final String serial_no;
	private final HttpResponseEntityCallBack<HashMap<String, ArrayList<String>>> listener;

	ScoreGraphCallback(StaticInterface outer, String mine_car_pk_id, String examination_time, String serial_no, HttpResponseEntityCallBack<HashMap<String, ArrayList<String>>> listener) {
		this.outer = outer;
		this.mine_car_pk_id = mine_car_pk_id;
		this.examination_time = examination_time;
		this.serial_no = serial_no;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Only non-null values become request parameters.
		if (mine_car_pk_id != null) {
			reqParams.put("mine_car_pk_id", mine_car_pk_id);
		}
		if (examination_time != null) {
			reqParams.put("examination_time", examination_time);
		}
		if (serial_no != null) {
			reqParams.put("serial_no", serial_no);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				HashMap<String, ArrayList<String>> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// The body is read as HashMap<String, ArrayList<String>>, so each top-level
					// key is expected to hold an array; for example, {"x":["1","2"]} becomes a map
					// whose key x holds a two-element list.
					parsed = JSON.parseObject(data.toString(), new TypeReference<HashMap<String, ArrayList<String>>>() {
					});
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Address lookup failure ends here with status 8, code -1 and null data.
		listener.onResponse(8, 0, -1, null, null);
	}
}
