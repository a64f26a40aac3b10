package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RedEnvelopesInterfaces.submitEncodedRequestWithParams: once the address is resolved, sends the caller's values
 * (apiPath, data, httpMethod) and hands the parsed reply to callBack.
 */
class SubmitEncodedRequestWithParamsCallback implements RequestCallback {
	private final RedEnvelopesInterfaces outer;
	private final String apiPath;
	private final String data;
	private final String httpMethod;
	private final HttpResponseCallBack callBack;

	SubmitEncodedRequestWithParamsCallback(RedEnvelopesInterfaces outer, String apiPath, String data, String httpMethod, HttpResponseCallBack callBack) {
		this.outer = outer;
		this.apiPath = apiPath;
		this.data = data;
		this.httpMethod = httpMethod;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (apiPath != null) {
			reqParams.put("api_path", apiPath);
		}
		if (data != null) {
			reqParams.put("data", data);
		}
		if (httpMethod != null) {
			reqParams.put("http_method", httpMethod);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				callBack.onResponse(status, httpCode, code, msg);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		callBack.onResponse(8, 0, -1, null);
	}
}
