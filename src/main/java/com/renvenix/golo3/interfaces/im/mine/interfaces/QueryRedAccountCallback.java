/*
 * Queries an account record for an optional time window and delivers it as an AccountData. The
 * owning RedEnvelopesInterfaces resolves an address and then calls one of the two RequestCallback
 * methods. On success this class builds the parameter map, sends it through outer.getJsonObject
 * and parses the JSON reply before forwarding it. On failure it answers callBack at once without
 * sending anything.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.mine.model.AccountData;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RedEnvelopesInterfaces.queryRedAccount: once the address is resolved, sends the caller's values
 * (startTime, endTime) and hands the parsed reply to callBack.
 */
class QueryRedAccountCallback implements RequestCallback {
	private final RedEnvelopesInterfaces outer;
	private final String startTime;
	private final String endTime;
	private final HttpResponseEntityCallBack<AccountData> callBack;

	QueryRedAccountCallback(RedEnvelopesInterfaces outer, String startTime, String endTime, HttpResponseEntityCallBack<AccountData> callBack) {
		this.outer = outer;
		this.startTime = startTime;
		this.endTime = endTime;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// A null bound is left out of the map entirely rather than sent empty, so either bound,
		// both or neither may be given.
		if (startTime != null) {
			reqParams.put("start_time", startTime);
		}
		if (endTime != null) {
			reqParams.put("end_time", endTime);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				AccountData parsed = null;
				// Only status 4 with code 0 and a non-null data object is parsed. Every other
				// outcome still reaches callBack with its status, codes and message, but with null
				// data, so callers must check for null.
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<AccountData>() {
					});
				}
				callBack.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No request is made on this path; callBack gets the fixed values 8, 0 and -1 with no
		// message or data.
		callBack.onResponse(8, 0, -1, null, null);
	}
}
