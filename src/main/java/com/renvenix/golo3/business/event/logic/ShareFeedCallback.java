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
 * Reply to a page of an event's shares: added to shareFeed, fired as EVT_SHARES.
 */
class ShareFeedCallback implements HttpResponseEntityCallBack<JSONArray> {
	private final ActivityLogic logic;
	private final boolean isRefresh;

	ShareFeedCallback(ActivityLogic logic, boolean isRefresh) {
		this.logic = logic;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, JSONArray result) {
		if (action != 4 || status != 0) {
			logic.fireEvent(ActivityLogic.EVT_SHARES, "fal", msg);
			return;
		}
		int added = logic.addShares(logic.shareFeed, result, isRefresh);
		logic.fireEvent(ActivityLogic.EVT_SHARES, added > 0 ? "suc" : "nothing", added);
	}
}
