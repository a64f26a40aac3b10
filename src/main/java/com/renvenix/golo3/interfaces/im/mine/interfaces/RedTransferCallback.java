/*
 * Posts a TransRed transfer and returns the server's TransRed reply. Once CashInterfaces has
 * resolved the address, searchActionSuccess posts the object's text through outer.postJsonObject,
 * parses a successful reply back into a TransRed and forwards it to listener. On failure,
 * searchActionFaile reports to listener without sending.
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
 * Request of CashInterfaces.submitRedTransfer: once the address is resolved, sends the caller's values
 * (data) and hands the parsed reply to listener.
 */
class RedTransferCallback implements RequestCallback {
	private final CashInterfaces outer;
	private final TransRed data;
	private final HttpResponseEntityCallBack<TransRed> listener;

	RedTransferCallback(CashInterfaces outer, TransRed data, HttpResponseEntityCallBack<TransRed> listener) {
		this.outer = outer;
		this.data = data;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (data != null) {
			// The full request body is whatever TransRed.toString() returns, sent under the key
			// data. A null TransRed sends an empty map.
			reqParams.put("data", data.toString());
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				TransRed parsed = null;
				// In this callback, data means the reply object, which hides the TransRed field of
				// the same name. To reach the field here, use RedTransferCallback.this.data.
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<TransRed>() {
					});
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No transfer is posted; listener receives 8, 0, -1 and nulls.
		listener.onResponse(8, 0, -1, null, null);
	}
}
