/*
 * Posts a comment on an event once the request address is resolved. The image paths and user
 * details are turned into JSON text with fastjson, and the plain values go in as strings. A
 * successful reply is parsed back into an EventCommentInfo for callBack. A failed address lookup
 * is reported straight to callBack without sending anything.
 */
package com.renvenix.golo3.interfaces.event.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of ActivityInterfaces.addEventComment: once the address is resolved, sends the caller's values
 * (imagePaths, eventId, toUserId, userInfo, type) and hands the parsed reply to callBack.
 */
class EventCommentRequest implements RequestCallback {
	private final ActivityInterfaces outer;
	/**
	 * Each inner list is one group of paths, and the whole nesting is sent as a single JSON
	 * string, for example [["a.jpg"],["b.jpg","c.jpg"]].
	 */
	private final List<List<String>> imagePaths;
	private final String eventId;
	private final String toUserId;
	private final UserInfo userInfo;
	private final int type;
	private final HttpResponseEntityCallBack<EventCommentInfo> callBack;

	EventCommentRequest(ActivityInterfaces outer, List<List<String>> imagePaths, String eventId, String toUserId, UserInfo userInfo, int type, HttpResponseEntityCallBack<EventCommentInfo> callBack) {
		this.outer = outer;
		this.imagePaths = imagePaths;
		this.eventId = eventId;
		this.toUserId = toUserId;
		this.userInfo = userInfo;
		this.type = type;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (imagePaths != null) {
			// Null objects are skipped, so the form then carries no image_paths or user_info key
			// at all.
			reqParams.put("image_paths", JSON.toJSONString(imagePaths));
		}
		if (eventId != null) {
			reqParams.put("event_id", eventId);
		}
		if (toUserId != null) {
			reqParams.put("to_user_id", toUserId);
		}
		if (userInfo != null) {
			reqParams.put("user_info", JSON.toJSONString(userInfo));
		}
		// type is a primitive, so it is always sent; a zero from the caller goes out as "0".
		reqParams.put("type", String.valueOf(type));
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				EventCommentInfo parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// Success requires status 4, code 0 and a body; the body goes back through its
					// text form so fastjson can map it onto EventCommentInfo.
					parsed = JSON.parseObject(data.toString(), new TypeReference<EventCommentInfo>() {
					});
				}
				callBack.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// The failed lookup gives callBack status 8, httpCode 0 and code -1 with no message or
		// data.
		callBack.onResponse(8, 0, -1, null, null);
	}
}
