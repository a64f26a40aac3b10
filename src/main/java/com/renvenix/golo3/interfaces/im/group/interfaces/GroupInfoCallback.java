package com.renvenix.golo3.interfaces.im.group.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of CarGroupShareInterfaces.requestGroupInfo: once the address is resolved, sends the caller's values
 * (mParams) and hands the parsed reply to cb.
 */
class GroupInfoCallback implements RequestCallback {
	private final CarGroupShareInterfaces outer;
	private final Map<String, String> mParams;
	private final HttpResponseEntityCallBack<JSONObject> cb;

	GroupInfoCallback(CarGroupShareInterfaces outer, Map<String, String> mParams, HttpResponseEntityCallBack<JSONObject> cb) {
		this.outer = outer;
		this.mParams = mParams;
		this.cb = cb;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (mParams != null) {
			reqParams.putAll(mParams);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				JSONObject parsed = null;
				if (status == 4 && code == 0 && data != null) {
					parsed = data;
				}
				cb.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		cb.onResponse(8, 0, -1, null, null);
	}
}
