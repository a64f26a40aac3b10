package com.renvenix.golo3.interfaces.car.statistication.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.car.statistication.model.StatisticReport;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of StaticInterface.getDiagToAnalysis: once the address is resolved, sends the caller's values
 * (report_id, page, size: what the caller passes) and hands the parsed reply to listener.
 */
class DiagToAnalysisCallback implements RequestCallback {
	private final StaticInterface outer;
	private final String serial_no;
	private final String mine_car_profiles_id;
	private final String user_id;
	private final HttpResponseEntityCallBack<List<StatisticReport>> listener;

	DiagToAnalysisCallback(StaticInterface outer, String serial_no, String mine_car_profiles_id, String user_id, HttpResponseEntityCallBack<List<StatisticReport>> listener) {
		this.outer = outer;
		this.serial_no = serial_no;
		this.mine_car_profiles_id = mine_car_profiles_id;
		this.user_id = user_id;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		// the only caller (VehicleFaultAnalyseActivity through StatisticLogic) passes the report id, the page
		// and the page size in these places
		Map<String, String> reqParams = new HashMap<String, String>();
		if (serial_no != null) {
			reqParams.put("report_id", serial_no);
		}
		if (mine_car_profiles_id != null) {
			reqParams.put("page", mine_car_profiles_id);
		}
		if (user_id != null) {
			reqParams.put("size", user_id);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<StatisticReport> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<StatisticReport>>() {
						});
					}
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		listener.onResponse(8, 0, -1, null, null);
	}
}
