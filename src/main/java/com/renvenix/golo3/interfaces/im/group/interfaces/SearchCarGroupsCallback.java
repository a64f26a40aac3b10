/*
 * Turns a url from the lookup into a GET through the outer DiscoverCarGroupInterface, sending the
 * caller's values plus need_parse_data. The array in a qualifying reply is converted with fastjson
 * into a list of CarGroupSearchResultData for cb. The inner callback passes status, httpCode, code
 * and msg through unchanged and adds the list or null. searchActionFaile reports fixed values and
 * makes no request.
 */
package com.renvenix.golo3.interfaces.im.group.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupSearchResultData;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of DiscoverCarGroupInterface.searchCarGroups: once the address is resolved, sends the caller's values
 * (mParams, needParseData) and hands the parsed reply to cb.
 */
class SearchCarGroupsCallback implements RequestCallback {
	private final DiscoverCarGroupInterface outer;
	private final Map<String, String> mParams;
	/**
	 * Sent as the text "true" or "false".
	 */
	private final boolean needParseData;
	private final HttpResponseEntityCallBack<List<CarGroupSearchResultData>> cb;

	SearchCarGroupsCallback(DiscoverCarGroupInterface outer, Map<String, String> mParams, boolean needParseData, HttpResponseEntityCallBack<List<CarGroupSearchResultData>> cb) {
		this.outer = outer;
		this.mParams = mParams;
		this.needParseData = needParseData;
		this.cb = cb;
	}

	@Override
	public void searchActionSuccess(String url) {
		// Copying into a new map keeps need_parse_data out of the caller's own map, and a null
		// mParams is treated as no values.
		Map<String, String> reqParams = new HashMap<String, String>();
		if (mParams != null) {
			reqParams.putAll(mParams);
		}
		// This is put after the copy, so it replaces any need_parse_data the caller placed in
		// mParams.
		reqParams.put("need_parse_data", String.valueOf(needParseData));
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<CarGroupSearchResultData> parsed = null;
				// A list is built only when status is 4, code is 0 and data is present. Otherwise
				// cb gets null along with the received status and codes.
				if (status == 4 && code == 0 && data != null) {
					// optJSONArray returns null for a missing key or a non-array value, and that
					// null sends the lookup on to "data".
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					// When neither key holds an array the result stays null. An empty array gives
					// an empty list.
					if (list != null) {
						// The array is written back to text and parsed by fastjson. The anonymous
						// TypeReference keeps CarGroupSearchResultData as the element type despite
						// erasure.
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<CarGroupSearchResultData>>() {
						});
					}
				}
				cb.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No request is made on this path. cb receives status 8, httpCode 0, code -1, and null for
		// both message and data.
		cb.onResponse(8, 0, -1, null, null);
	}
}
