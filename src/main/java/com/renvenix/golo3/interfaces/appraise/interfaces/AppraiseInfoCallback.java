/*
 * Builds the query for one appraise-info lookup, sends it with the outer AppraiseInterfaces'
 * getJsonObject, and relays every reply to the caller's callback. The data object becomes an
 * AppraiseInfo only when status is 4, code is 0 and data is non-null.
 */
package com.renvenix.golo3.interfaces.appraise.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.appraise.model.AppraiseInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of AppraiseInterfaces.getAppraiseInfo: once the address is resolved, sends the caller's values
 * (id) and hands the parsed reply to callback.
 */
class AppraiseInfoCallback implements RequestCallback {
	private final AppraiseInterfaces outer;
	private final String id;
	private final HttpResponseEntityCallBack<AppraiseInfo> callback;

	AppraiseInfoCallback(AppraiseInterfaces outer, String id, HttpResponseEntityCallBack<AppraiseInfo> callback) {
		this.outer = outer;
		this.id = id;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		// id is left out of the map when null rather than sent as an empty value.
		Map<String, String> reqParams = new HashMap<String, String>();
		if (id != null) {
			reqParams.put("id", id);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				AppraiseInfo parsed = null;
				// Any other outcome still reaches the callback with the same status, codes and
				// message, but with a null AppraiseInfo.
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<AppraiseInfo>() {
					});
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// With no resolved address, no request is made and the callback gets status 8, httpCode 0,
		// code -1 and null message and data.
		callback.onResponse(8, 0, -1, null, null);
	}
}
