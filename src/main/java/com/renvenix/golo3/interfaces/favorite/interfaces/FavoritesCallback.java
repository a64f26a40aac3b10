/*
 * Fetches a user's favorites once the address is known. It builds a query map from whichever of
 * user_id, serviceName and user_name are set, calls outer.getJsonObject, and uses fastjson to turn
 * the reply's array into a list of FavorParent before calling listener. Status, codes and message
 * pass through unchanged and only the data is converted. A failed address lookup becomes status 8,
 * code -1 with no data.
 */
package com.renvenix.golo3.interfaces.favorite.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of MyFavoriteReportInterface.getFavorites: once the address is resolved, sends the caller's values
 * (user_id, serviceName, user_name) and hands the parsed reply to listener.
 */
class FavoritesCallback implements RequestCallback {
	private final MyFavoriteReportInterface outer;
	private final String user_id;
	private final String serviceName;
	private final String user_name;
	private final HttpResponseEntityCallBack<List<FavorParent>> listener;

	FavoritesCallback(MyFavoriteReportInterface outer, String user_id, String serviceName, String user_name, HttpResponseEntityCallBack<List<FavorParent>> listener) {
		this.outer = outer;
		this.user_id = user_id;
		this.serviceName = serviceName;
		this.user_name = user_name;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Null values are left out of the map, so the server sees the key missing rather than
		// empty.
		if (user_id != null) {
			reqParams.put("user_id", user_id);
		}
		if (serviceName != null) {
			reqParams.put("service_name", serviceName);
		}
		if (user_name != null) {
			reqParams.put("user_name", user_name);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<FavorParent> parsed = null;
				// The array is looked up in list first, then in data. For example, {"list":[...]}
				// is read from list, while {"data":[...]} falls back to data. If neither key holds
				// an array, listener still gets status 4 and code 0, but with a null list.
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<FavorParent>>() {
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
