package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of LoginInterface.getLoginRecords: once the address is resolved, sends the caller's values
 * (none) and hands the parsed reply to listener.
 */
class LoginRecordsCallback implements RequestCallback {
	private final LoginInterface outer;
	private final HttpResponseEntityCallBack<ArrayList<String>> listener;

	LoginRecordsCallback(LoginInterface outer, HttpResponseEntityCallBack<ArrayList<String>> listener) {
		this.outer = outer;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();

		// LoginInterface.formatUrl reads the address as "url,version,channel" (channel 1 as its default)
		outer.getJsonObject(url + "," + ApplicationConfig.app_version + ",1", reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				ArrayList<String> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						parsed = JSON.parseObject(list.toString(), new TypeReference<ArrayList<String>>() {
						});
					}
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		listener.onResponse(8, 0, -1, null, null);
	}
}
