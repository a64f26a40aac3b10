/*
 * POSTs a copy of params through outer to the resolved url and drops any reply body. Both the
 * reply and the address failure first write a debug line under the RemoteDiag tag, then reach back
 * only if it is set.
 */
package com.renvenix.golo3.interfaces.remote;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request of RemoteDiagInterface.startRemoteSession: once the address is resolved, posts the
 * caller's parameters as they are. The answer is logged and handed to the caller's callback, when it
 * gives one.
 */
class RemoteSessionCallback implements RequestCallback {
	private final RemoteDiagInterface outer;
	private final Map<String, String> params;
	/**
	 * May be null; every use below is guarded, so a session can be started without a listener.
	 */
	private final HttpResponseCallBack back;

	RemoteSessionCallback(RemoteDiagInterface outer, Map<String, String> params, HttpResponseCallBack back) {
		this.outer = outer;
		this.params = params;
		this.back = back;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (params != null) {
			reqParams.putAll(params);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				// The HTTP code is left out of the line; e.g. status 4, code 0 and a null message
				// log start remote session: 4/0 null.
				LogUtils.d("RemoteDiag", "start remote session: " + status + "/" + code + " " + msg, null);
				if (back != null) {
					back.onResponse(status, httpCode, code, msg);
				}
			}
		});
	}

	@Override
	public void searchActionFaile() {
		LogUtils.d("RemoteDiag", "start remote session: no address", null);
		if (back != null) {
			back.onResponse(8, 0, -1, null);
		}
	}
}
