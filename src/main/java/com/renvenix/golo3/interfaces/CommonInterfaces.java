package com.renvenix.golo3.interfaces;

import android.content.Context;

import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.config.RequestCallback;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * 通用接口类
 */
public class CommonInterfaces extends BaseInterface {

	public static final String POST_JSON_OBJECT = "common.post_json_object";

	public CommonInterfaces(Context context) {
		super(context);
	}

	/**
	 * 提交数据
	 */
	public void submitData(String latitude, String longitude,
			HttpResponseEntityCallBack<String> callback) {
		// Latitude and longitude are passed into the request together with the caller's callback,
		// and the request is sent to SUBMIT_DATA.
		this.execute(com.renvenix.golo3.config.ApiPaths.SUBMIT_DATA, new CommonRequestCallback(this,
				latitude, longitude, callback));
	}

	

	/**
	 * postJsonObject: sends the caller's values to the POST_JSON_OBJECT action and hands the reply to the callback.
	 */
	public void postJsonObject(final String url, final Map<String, String> reqParams, final HttpResponseEntityCallBack<JSONObject> callBack) {
		execute(POST_JSON_OBJECT, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				if (url != null) {
					params.put("url", url);
				}
				if (reqParams != null) {
					params.putAll(reqParams);
				}
				postJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}
}
