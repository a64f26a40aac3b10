/*
 * Sends uid, fid and token, skipping any that are null, to the URL handed to searchActionSuccess.
 * The whole reply data is bound to a LiftFootOfenGoInfo with fastjson. Binding happens only for
 * status 4, code 0 and non-null data. Otherwise listener receives null data with the reply's own
 * status, codes and message. searchActionFaile answers 8, 0, -1 with no message, no data and no
 * request.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.LiftFootOfenGoInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of LifeFootPrintInterface.getFootPrintDetail: once the address is resolved, sends the caller's values
 * (uid, fid, token) and hands the parsed reply to listener.
 */
class FootPrintDetailCallback implements RequestCallback {
	private final LifeFootPrintInterface outer;
	private final String uid;
	private final String fid;
	private final String token;
	private final HttpResponseEntityCallBack<LiftFootOfenGoInfo> listener;

	FootPrintDetailCallback(LifeFootPrintInterface outer, String uid, String fid, String token, HttpResponseEntityCallBack<LiftFootOfenGoInfo> listener) {
		this.outer = outer;
		this.uid = uid;
		this.fid = fid;
		this.token = token;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		// Keys match the argument names; with all three null an empty map is sent.
		Map<String, String> reqParams = new HashMap<String, String>();
		if (uid != null) {
			reqParams.put("uid", uid);
		}
		if (fid != null) {
			reqParams.put("fid", fid);
		}
		if (token != null) {
			reqParams.put("token", token);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				LiftFootOfenGoInfo parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// The org.json data is round-tripped through its text so that fastjson can
					// bind it to LiftFootOfenGoInfo.
					parsed = JSON.parseObject(data.toString(), new TypeReference<LiftFootOfenGoInfo>() {
					});
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Fixed 8, 0, -1 reply without sending anything.
		listener.onResponse(8, 0, -1, null, null);
	}
}
