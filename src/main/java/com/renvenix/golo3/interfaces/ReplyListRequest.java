package com.renvenix.golo3.interfaces;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of ReplyInterfaces.getReplyList: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to callback.
 * The same as ReplyDetailRequest.
 */
class ReplyListRequest extends ReplyDetailRequest {
	ReplyListRequest(ReplyInterfaces outer, Map<String, String> params, HttpResponseEntityCallBack<JSONObject> callback) {
		super(outer, params, callback);
	}
}
