/*
 * Sends a like for a post, identified by source, post and user ids, once the request address is
 * resolved, and returns the reply body mapped to LikeInfo. Unlike the query callbacks here, it
 * goes through StaticInterface.postJsonObject.
 */
package com.renvenix.golo3.interfaces.car.statistication.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.car.statistication.model.LikeInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of StaticInterface.like: once the address is resolved, sends the caller's values
 * (source_id, post_id, user_id) and hands the parsed reply to listener.
 */
class LikeCallback implements RequestCallback {
	private final StaticInterface outer;
	private final String source_id;
	private final String post_id;
	private final String user_id;
	private final HttpResponseEntityCallBack<LikeInfo> listener;

	LikeCallback(StaticInterface outer, String source_id, String post_id, String user_id, HttpResponseEntityCallBack<LikeInfo> listener) {
		this.outer = outer;
		this.source_id = source_id;
		this.post_id = post_id;
		this.user_id = user_id;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Null ids are left out of the request rather than sent empty.
		if (source_id != null) {
			reqParams.put("source_id", source_id);
		}
		if (post_id != null) {
			reqParams.put("post_id", post_id);
		}
		if (user_id != null) {
			reqParams.put("user_id", user_id);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				LikeInfo parsed = null;
				// Only status 4 with code 0 and a body is parsed; otherwise the listener gets null
				// data with the original status and msg.
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<LikeInfo>() {
					});
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// With no address, nothing is sent; the listener gets status 8, httpCode 0, code -1, and a
		// null message and data.
		listener.onResponse(8, 0, -1, null, null);
	}
}
