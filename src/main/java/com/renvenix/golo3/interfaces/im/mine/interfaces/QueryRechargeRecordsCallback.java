/*
 * Loads recharge records. After the address is resolved, a GET with no parameters goes through
 * RedEnvelopesInterfaces. The reply's array, taken from "list" or else "data", is bound to
 * RedRechargeForRechangEntity items for callBack. searchActionFaile answers callBack without a
 * request.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.mine.model.RedRechargeForRechangEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of RedEnvelopesInterfaces.queryRechargeRecords: once the address is resolved, sends the caller's values
 * (none) and hands the parsed reply to callBack.
 */
class QueryRechargeRecordsCallback implements RequestCallback {
	private final RedEnvelopesInterfaces outer;
	private final HttpResponseEntityCallBack<List<RedRechargeForRechangEntity>> callBack;

	QueryRechargeRecordsCallback(RedEnvelopesInterfaces outer, HttpResponseEntityCallBack<List<RedRechargeForRechangEntity>> callBack) {
		this.outer = outer;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();

		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<RedRechargeForRechangEntity> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// optJSONArray gives null when "list" is absent or is not an array, and that
					// is when "data" is tried.
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					// With no array under either key, callBack still gets the reply's status and
					// message but a null list. An empty array becomes an empty list.
					if (list != null) {
						// The TypeReference subclass carries the element type, so each array item
						// is built as a RedRechargeForRechangEntity.
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<RedRechargeForRechangEntity>>() {
						});
					}
				}
				callBack.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// A failed lookup reports 8, 0, -1 and nulls for the message and the list.
		callBack.onResponse(8, 0, -1, null, null);
	}
}
