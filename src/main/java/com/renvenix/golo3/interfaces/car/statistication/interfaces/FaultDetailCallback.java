/*
 * Requests the fault detail of one examination item once the request address is known. The item is
 * named by car, examination time, serial number, item and sub-item sort, and report type. The
 * reply flows from StaticInterface.getJsonObject into parse, and parse's result goes to the
 * listener. parse is the one step a subclass replaces, so FaultDetailInfoCallback reuses all the
 * parameter building and changes only how the body is read. T is the listener's result type and
 * has to match what parse returns.
 */
package com.renvenix.golo3.interfaces.car.statistication.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.car.statistication.model.ReportCountFaultCode;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of StaticInterface.getFaultDetail: once the address is resolved, sends the caller's values
 * (mine_car_pk_id, examination_time, serial_no, item_sort, sub_item_sort, reportType) and hands the parsed reply to listener
 * (here the list of faults; FaultDetailInfoCallback reads the reply as one).
 */
class FaultDetailCallback<T> implements RequestCallback {
	private final StaticInterface outer;
	private final String mine_car_pk_id;
	private final String examination_time;
	private final String serial_no;
	private final String item_sort;
	private final String sub_item_sort;
	private final String reportType;
	private final HttpResponseEntityCallBack<T> listener;

	FaultDetailCallback(StaticInterface outer, String mine_car_pk_id, String examination_time, String serial_no, String item_sort, String sub_item_sort, String reportType, HttpResponseEntityCallBack<T> listener) {
		this.outer = outer;
		this.mine_car_pk_id = mine_car_pk_id;
		this.examination_time = examination_time;
		this.serial_no = serial_no;
		this.item_sort = item_sort;
		this.sub_item_sort = sub_item_sort;
		this.reportType = reportType;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (mine_car_pk_id != null) {
			reqParams.put("mine_car_pk_id", mine_car_pk_id);
		}
		if (examination_time != null) {
			reqParams.put("examination_time", examination_time);
		}
		if (serial_no != null) {
			reqParams.put("serial_no", serial_no);
		}
		if (item_sort != null) {
			reqParams.put("item_sort", item_sort);
		}
		if (sub_item_sort != null) {
			reqParams.put("sub_item_sort", sub_item_sort);
		}
		// reportType goes out under the key report_type; as with the other fields, a null value is
		// omitted.
		if (reportType != null) {
			reqParams.put("report_type", reportType);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				// parse runs only for status 4, code 0 and a non-null body; every other reply
				// passes null data along with its status and msg.
				listener.onResponse(status, httpCode, code, msg, status == 4 && code == 0 && data != null ? parse(data) : null);
			}
		});
	}

	/**
	 * Looks for the array under list, then under data, and returns null when neither holds one.
	 * The array is read as List<ReportCountFaultCode> and cast to T without a runtime check.
	 */
	@SuppressWarnings("unchecked")
	T parse(JSONObject data) {
		JSONArray list = data.optJSONArray("list");
		if (list == null) {
			// the reply's data is the array itself
			list = data.optJSONArray("data");
		}
		return list == null ? null : (T) JSON.parseObject(list.toString(), new TypeReference<List<ReportCountFaultCode>>() {
		});
	}

	@Override
	public void searchActionFaile() {
		listener.onResponse(8, 0, -1, null, null);
	}
}
