/*
 * Fetches a list of data stream entries once the request address is known. It sends a copy of the
 * caller's parameters through the outer DataStreamInterface. It then turns the JSON array in a
 * successful reply into DataStreamEntity objects with that class's parseDataStreamEntities method.
 */
package com.renvenix.golo3.interfaces.datastream.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.datastream.model.DataStreamEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of DataStreamInterface.getDataStreamList: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to listener.
 */
class DataStreamListCallback implements RequestCallback {
	private final DataStreamInterface outer;
	private final HashMap<String, String> params;
	private final HttpResponseEntityCallBack<List<DataStreamEntity>> listener;

	DataStreamListCallback(DataStreamInterface outer, HashMap<String, String> params, HttpResponseEntityCallBack<List<DataStreamEntity>> listener) {
		this.outer = outer;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		// Copying into a new map leaves the caller's params unchanged and lets a null params send
		// an empty query.
		Map<String, String> reqParams = new HashMap<String, String>();
		if (params != null) {
			reqParams.putAll(params);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<DataStreamEntity> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// The array is taken from "list" first; {"list":[...]} uses it, while
					// {"data":[...]} falls through to the second lookup. A body with neither key
					// gives null data along with the original status.
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						try {
						    parsed = outer.parseDataStreamEntities(list);
						} catch (Exception e) {
						    // A parse failure is reported as status 8 with the reply's httpCode
						    // and code -1; the return stops the listener from being called a
						    // second time below.
						    listener.onResponse(8, httpCode, -1, null, null);
						    return;
						}
					}
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No address was resolved, so nothing is sent and the listener gets status 8, httpCode 0
		// and code -1.
		listener.onResponse(8, 0, -1, null, null);
	}
}
