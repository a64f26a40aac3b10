/*
 * Loads one page of account data. searchActionSuccess builds optional offset, limit and type
 * parameters, sends a GET through RedEnvelopesInterfaces, and binds the reply object to an
 * AccountData with fastjson for callBack. searchActionFaile reports a failed address lookup
 * without sending a request.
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
 * Request of RedEnvelopesInterfaces.queryAccountData: once the address is resolved, sends the caller's values
 * (offset, limit, type) and hands the parsed reply to callBack.
 */
class QueryAccountDataCallback implements RequestCallback {
	private final RedEnvelopesInterfaces outer;
	private final String offset;
	private final String limit;
	private final String type;
	private final HttpResponseEntityCallBack<AccountData> callBack;

	QueryAccountDataCallback(RedEnvelopesInterfaces outer, String offset, String limit, String type, HttpResponseEntityCallBack<AccountData> callBack) {
		this.outer = outer;
		this.offset = offset;
		this.limit = limit;
		this.type = type;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Each of the three parameters is added only when non-null. For example, offset "0", limit
		// "20" and a null type send just offset and limit.
		if (offset != null) {
			reqParams.put("offset", offset);
		}
		if (limit != null) {
			reqParams.put("limit", limit);
		}
		if (type != null) {
			reqParams.put("type", type);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				AccountData parsed = null;
				// A body is parsed only with status 4 and code 0. Otherwise callBack gets a null
				// AccountData with the reply's status, code and message unchanged.
				if (status == 4 && code == 0 && data != null) {
					// The org.json object is turned back into text so fastjson can bind its fields
					// into an AccountData.
					parsed = JSON.parseObject(data.toString(), new TypeReference<AccountData>() {
					});
				}
				callBack.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// The fixed 8, 0, -1 and null values tell callBack that no address was found.
		callBack.onResponse(8, 0, -1, null, null);
	}
}
