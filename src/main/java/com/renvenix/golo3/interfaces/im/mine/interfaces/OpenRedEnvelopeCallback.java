/*
 * Opens a red envelope in two steps. searchActionSuccess gets the resolved address, sends the
 * TransRed as JSON text under one form key through the owner's POST, and turns the JSON reply back
 * into a TransRed for callBack. searchActionFaile answers callBack straight away and sends
 * nothing.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RedEnvelopesInterfaces.openRedEnvelope: once the address is resolved, sends the caller's values
 * (redEntity) and hands the parsed reply to callBack.
 */
class OpenRedEnvelopeCallback implements RequestCallback {
	private final RedEnvelopesInterfaces outer;
	private final TransRed redEntity;
	private final HttpResponseEntityCallBack<TransRed> callBack;

	OpenRedEnvelopeCallback(RedEnvelopesInterfaces outer, TransRed redEntity, HttpResponseEntityCallBack<TransRed> callBack) {
		this.outer = outer;
		this.redEntity = redEntity;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// With a null entity the map stays empty, so the request carries no red_entity key at all.
		if (redEntity != null) {
			reqParams.put("red_entity", JSON.toJSONString(redEntity));
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				TransRed parsed = null;
				// Only status 4 with code 0 and a body gets parsed. Any other reply still reaches
				// callBack with its status, code and message, but with a null entity.
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<TransRed>() {
					});
				}
				callBack.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// The fixed values 8, 0 and -1 with a null message mark a failed lookup, and callBack is
		// called without a null check.
		callBack.onResponse(8, 0, -1, null, null);
	}
}
