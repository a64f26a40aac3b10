/*
 * Waits for the favorite-delete address to be resolved, then posts the caller's favorite string
 * through outer.postJsonObject and relays the reply to listener. The reply's JSONObject is passed
 * on as-is only when status is 4 and code is 0. Any other reply reaches listener with null data,
 * and a failed address lookup is reported as status 8, httpCode 0, code -1.
 */
package com.renvenix.golo3.interfaces.favorite.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of MyFavoriteReportInterface.deleteFavorite: once the address is resolved, sends the caller's values
 * (strFavorite) and hands the parsed reply to listener.
 */
class DeleteFavoriteCallback implements RequestCallback {
	private final MyFavoriteReportInterface outer;
	private final String strFavorite;
	private final HttpResponseEntityCallBack listener;

	DeleteFavoriteCallback(MyFavoriteReportInterface outer, String strFavorite, HttpResponseEntityCallBack listener) {
		this.outer = outer;
		this.strFavorite = strFavorite;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Only str_favorite goes into the map. It is left out entirely when strFavorite is null,
		// so the request then carries no parameters.
		if (strFavorite != null) {
			reqParams.put("str_favorite", strFavorite);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				Object parsed = null;
				// The listener is untyped, so the JSONObject is handed over as a plain Object.
				if (status == 4 && code == 0 && data != null) {
					parsed = data;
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
