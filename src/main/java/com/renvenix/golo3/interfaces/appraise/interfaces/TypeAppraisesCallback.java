/*
 * Fetches one page of ratings for an id with the outer getJsonObject and passes them on as a list
 * of TypeAppraise. searchActionSuccess builds the query map from the values held since
 * construction. On a reply with status 4, code 0 and non-null data, it looks for an array under
 * list, then under data, and parses whichever it finds. If neither is found, or on any other
 * reply, the callback gets null. searchActionFaile reports status 8 and code -1.
 */
package com.renvenix.golo3.interfaces.appraise.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.appraise.model.TypeAppraise;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of AppraiseInterfaces.getTypeAppraises: once the address is resolved, sends the caller's values
 * (id, page, page_asc, page_length, evaluate_type, order_conditions, is_asc) and hands the parsed reply to callback.
 */
class TypeAppraisesCallback implements RequestCallback {
	private final AppraiseInterfaces outer;
	private final String id;
	private final String page;
	private final boolean page_asc;
	private final String page_length;
	private final String evaluate_type;
	private final String order_conditions;
	private final boolean is_asc;
	private final HttpResponseEntityCallBack<List<TypeAppraise>> callback;

	TypeAppraisesCallback(AppraiseInterfaces outer, String id, String page, boolean page_asc, String page_length, String evaluate_type, String order_conditions, boolean is_asc, HttpResponseEntityCallBack<List<TypeAppraise>> callback) {
		this.outer = outer;
		this.id = id;
		this.page = page;
		this.page_asc = page_asc;
		this.page_length = page_length;
		this.evaluate_type = evaluate_type;
		this.order_conditions = order_conditions;
		this.is_asc = is_asc;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (id != null) {
			reqParams.put("id", id);
		}
		if (page != null) {
			reqParams.put("page", page);
		}
		// page_asc and is_asc are always sent as true or false, unlike the string values, which
		// are dropped when null.
		reqParams.put("page_asc", String.valueOf(page_asc));
		if (page_length != null) {
			reqParams.put("page_length", page_length);
		}
		if (evaluate_type != null) {
			reqParams.put("evaluate_type", evaluate_type);
		}
		if (order_conditions != null) {
			reqParams.put("order_conditions", order_conditions);
		}
		reqParams.put("is_asc", String.valueOf(is_asc));
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<TypeAppraise> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// optJSONArray returns null instead of throwing when the key is missing or not
					// an array, which lets the lookup fall through to the next key.
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						// The array is re-read from its text with a TypeReference so that fastjson
						// knows the element type of the list.
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<TypeAppraise>>() {
						});
					}
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		callback.onResponse(8, 0, -1, null, null);
	}
}
