/*
 * Queries report items once the address is resolved. It copies each non-null filter into a query
 * map, always adds a desc flag, calls outer.getJsonObject, and uses fastjson to convert the
 * reply's array into ReportItem objects for listener. Status, codes and message pass through
 * unchanged. A failed address lookup is reported as status 8, code -1 with no list.
 */
package com.renvenix.golo3.interfaces.favorite.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of MyFavoriteReportInterface.queryReportItems: once the address is resolved, sends the caller's values
 * (init_serial_no, plate_num, statue, type, last_update_time, mine_car_pk_id, isDesc, maxResultCount) and hands the parsed reply to listener.
 */
class QueryReportItemsCallback implements RequestCallback {
	private final MyFavoriteReportInterface outer;
	private final String init_serial_no;
	private final String plate_num;
	private final String statue;
	private final String type;
	private final String last_update_time;
	private final String mine_car_pk_id;
	private final boolean isDesc;
	/**
	 * Passed through as given; no numeric check is made here.
	 */
	private final String maxResultCount;
	private final HttpResponseEntityCallBack<List<ReportItem>> listener;

	QueryReportItemsCallback(MyFavoriteReportInterface outer, String init_serial_no, String plate_num, String statue, String type, String last_update_time, String mine_car_pk_id, boolean isDesc, String maxResultCount, HttpResponseEntityCallBack<List<ReportItem>> listener) {
		this.outer = outer;
		this.init_serial_no = init_serial_no;
		this.plate_num = plate_num;
		this.statue = statue;
		this.type = type;
		this.last_update_time = last_update_time;
		this.mine_car_pk_id = mine_car_pk_id;
		this.isDesc = isDesc;
		this.maxResultCount = maxResultCount;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Each string filter is sent only when it is non-null; a null leaves the key out of the
		// request.
		if (init_serial_no != null) {
			reqParams.put("init_serial_no", init_serial_no);
		}
		if (plate_num != null) {
			reqParams.put("plate_num", plate_num);
		}
		if (statue != null) {
			reqParams.put("statue", statue);
		}
		if (type != null) {
			reqParams.put("type", type);
		}
		if (last_update_time != null) {
			reqParams.put("last_update_time", last_update_time);
		}
		if (mine_car_pk_id != null) {
			reqParams.put("mine_car_pk_id", mine_car_pk_id);
		}
		// Unlike the string filters, desc is sent on every request: true gives "1" and false gives
		// "0".
		reqParams.put("desc", isDesc ? "1" : "0");
		if (maxResultCount != null) {
			reqParams.put("max_result_count", maxResultCount);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<ReportItem> parsed = null;
				// Array lookup order is list, then data. A reply without either array still
				// reaches listener with status 4 and code 0 but a null list. Any non-success reply
				// gets null.
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						// fastjson maps each element to a ReportItem by field name. The int fields
						// type and score stay 0 when the element lacks them.
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<ReportItem>>() {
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
