package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.RoutePoint;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of LifeFootPrintInterface.getFootPrintsByPage, run on the footprint task queue: it
 * resolves the address of the page action, sends the page number and hands the parsed points to
 * listener.
 */
class FootPrintPageCallback implements RequestCallback, Runnable {
	/** Action of one page of footprints. */
	static final String FOOTPRINT_PAGE = "footprint.get_page";

	private final LifeFootPrintInterface outer;
	private final int page;
	private final HttpResponseEntityCallBack<List<RoutePoint>> listener;

	FootPrintPageCallback(LifeFootPrintInterface outer, int page, HttpResponseEntityCallBack<List<RoutePoint>> listener) {
		this.outer = outer;
		this.page = page;
		this.listener = listener;
	}

	@Override
	public void run() {
		new ApiRequest().execute(FOOTPRINT_PAGE, this);
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("page", String.valueOf(page));
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<RoutePoint> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<RoutePoint>>() {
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
