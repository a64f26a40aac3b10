/*
 * Acts as the second step of a request. After the address lookup succeeds, searchActionSuccess
 * builds parameters from the stored values and calls outer.getJsonObject, then parses the reply
 * and passes it to listener. If the lookup fails, searchActionFaile answers listener directly.
 */
package com.renvenix.golo3.interfaces.car.statistication.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.car.statistication.model.ExaminationAverageScore;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of StaticInterface.getExaminationAverageScore: once the address is resolved, sends the caller's values
 * (serial_no, mine_car_pk_id, examination_time) and hands the parsed reply to listener.
 */
class AverageScoreCallback implements RequestCallback {
	/**
	 * outer supplies getJsonObject, so the HTTP call runs on the StaticInterface passed to the
	 * constructor.
	 */
	private final StaticInterface outer;
	private final String serial_no;
	private final String mine_car_pk_id;
	private final String examination_time;
	private final HttpResponseEntityCallBack<ExaminationAverageScore> listener;

	AverageScoreCallback(StaticInterface outer, String serial_no, String mine_car_pk_id, String examination_time, HttpResponseEntityCallBack<ExaminationAverageScore> listener) {
		this.outer = outer;
		this.serial_no = serial_no;
		this.mine_car_pk_id = mine_car_pk_id;
		this.examination_time = examination_time;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Null values are left out of the request rather than sent, so each such key is absent
		// from the parameters.
		if (serial_no != null) {
			reqParams.put("serial_no", serial_no);
		}
		if (mine_car_pk_id != null) {
			reqParams.put("mine_car_pk_id", mine_car_pk_id);
		}
		if (examination_time != null) {
			reqParams.put("examination_time", examination_time);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				ExaminationAverageScore parsed = null;
				// Only this combination of status, code and data yields a parsed object. In every
				// other case parsed stays null, while the raw status, codes and message still
				// reach the listener.
				if (status == 4 && code == 0 && data != null) {
					// Gson, because ExaminationAverageScore has getters only
					parsed = new com.google.gson.Gson().fromJson(data.toString(), ExaminationAverageScore.class);
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// A lookup failure reports fixed values with a null message and null data, so listeners
		// must handle null data on both paths.
		listener.onResponse(8, 0, -1, null, null);
	}
}
