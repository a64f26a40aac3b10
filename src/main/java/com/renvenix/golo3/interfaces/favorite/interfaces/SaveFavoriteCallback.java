/*
 * Saves a favorite once the address is resolved. fastjson serializes the FavorParent to JSON text,
 * which is posted through outer.postJsonObject under the key parent. The server's reply object is
 * then parsed back into a new FavorParent for listener. Non-success replies reach listener with
 * null data, and a failed lookup becomes status 8, code -1.
 */
package com.renvenix.golo3.interfaces.favorite.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of MyFavoriteReportInterface.saveFavorite: once the address is resolved, sends the caller's values
 * (parent) and hands the parsed reply to listener.
 */
class SaveFavoriteCallback implements RequestCallback {
	private final MyFavoriteReportInterface outer;
	private final FavorParent parent;
	private final HttpResponseEntityCallBack<FavorParent> listener;

	SaveFavoriteCallback(MyFavoriteReportInterface outer, FavorParent parent, HttpResponseEntityCallBack<FavorParent> listener) {
		this.outer = outer;
		this.parent = parent;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (parent != null) {
			// The whole object travels as one JSON string under a single key. With a null parent
			// the request carries no parameters at all.
			reqParams.put("parent", JSON.toJSONString(parent));
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				FavorParent parsed = null;
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<FavorParent>() {
					});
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
