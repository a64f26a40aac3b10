package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RedEnvelopesInterfaces.submitEncodedRequestWithParams, the pay password action: once the address is
 * resolved, sends the new pay password (data, encrypted) as pw with the old one (apiPath, encrypted here) as old_pw
 * or the SMS code (httpMethod) as code, and hands the parsed reply to callBack.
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
		// the callers pass (old password, new password, null) or (null, new password, SMS code)
		if (apiPath != null) {
			reqParams.put("old_pw", com.renvenix.golo3.http.PasswordEncryptor.encrypt(apiPath));
		}
		if (data != null) {
			reqParams.put("pw", data);
		}
		if (httpMethod != null) {
			reqParams.put("code", httpMethod);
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
