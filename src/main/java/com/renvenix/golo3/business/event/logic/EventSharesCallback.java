package com.renvenix.golo3.business.event.logic;

import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.event.model.EventListInfo;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * Reply to the shares of an event asked with explicit params: kept in cachedShares, fired as EVT_SHARES.
 */
class EventSharesCallback implements HttpResponseEntityCallBack<JSONObject> {
	private final ActivityLogic logic;
	private final HashMap<String, String> params;

	EventSharesCallback(ActivityLogic logic, HashMap<String, String> params) {
		this.logic = logic;
		this.params = params;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, JSONObject result) {
		if (action != 4 || status != 0) {
			logic.fireEvent(ActivityLogic.EVT_SHARES, "fal", msg);
			return;
		}
		JSONArray list = result == null ? null : result.optJSONArray("list");
		if (list == null && result != null)
			list = result.optJSONArray("data");
		int added = logic.addShares(logic.cachedShares, list, !params.containsKey("max_time"));
		logic.fireEvent(ActivityLogic.EVT_SHARES, added > 0 ? "suc" : "nothing", added);
	}
}
