/*
 * Posts a business evaluation through the outer AppraiseInterfaces and passes the reply on as a
 * NewBusinessEvaluateInfo. The caller's values are fixed at construction. searchActionSuccess
 * turns them into a string map and posts it with postJsonObject. It then parses the data object
 * with fastjson only when status is 4, code is 0 and data is non-null, and otherwise hands on
 * null. searchActionFaile reports status 8 and code -1 without sending anything.
 */
package com.renvenix.golo3.interfaces.appraise.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.appraise.model.NewBusinessEvaluateInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of AppraiseInterfaces.submitBusinessEvaluate: once the address is resolved, sends the caller's values
 * (order_id, shop_id, is_recommend, is_anonymous, content, marks, thumb_url, display_quick) and hands the parsed reply to callback.
 */
class SubmitBusinessEvaluateCallback implements RequestCallback {
	private final AppraiseInterfaces outer;
	private final String order_id;
	private final String shop_id;
	private final boolean is_recommend;
	private final boolean is_anonymous;
	private final String content;
	private final String marks;
	private final String thumb_url;
	private final boolean display_quick;
	private final HttpResponseEntityCallBack<NewBusinessEvaluateInfo> callback;

	SubmitBusinessEvaluateCallback(AppraiseInterfaces outer, String order_id, String shop_id, boolean is_recommend, boolean is_anonymous, String content, String marks, String thumb_url, boolean display_quick, HttpResponseEntityCallBack<NewBusinessEvaluateInfo> callback) {
		this.outer = outer;
		this.order_id = order_id;
		this.shop_id = shop_id;
		this.is_recommend = is_recommend;
		this.is_anonymous = is_anonymous;
		this.content = content;
		this.marks = marks;
		this.thumb_url = thumb_url;
		this.display_quick = display_quick;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (order_id != null) {
			reqParams.put("order_id", order_id);
		}
		if (shop_id != null) {
			reqParams.put("shop_id", shop_id);
		}
		// The booleans are always sent, as the text true or false, while null strings are left out
		// of the map entirely.
		reqParams.put("is_recommend", String.valueOf(is_recommend));
		reqParams.put("is_anonymous", String.valueOf(is_anonymous));
		if (content != null) {
			reqParams.put("content", content);
		}
		if (marks != null) {
			reqParams.put("marks", marks);
		}
		if (thumb_url != null) {
			reqParams.put("thumb_url", thumb_url);
		}
		reqParams.put("display_quick", String.valueOf(display_quick));
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				NewBusinessEvaluateInfo parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// The data object is turned back into text and parsed whole by fastjson into
					// one NewBusinessEvaluateInfo.
					parsed = JSON.parseObject(data.toString(), new TypeReference<NewBusinessEvaluateInfo>() {
					});
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// With no resolved address, no request is made and the callback is told status 8, httpCode
		// 0, code -1, with null message and data.
		callback.onResponse(8, 0, -1, null, null);
	}
}
