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
 * Reply to a page of the group shares: added to shareList, fired as EVT_SHARES.
 */
class ShareListCallback implements HttpResponseEntityCallBack<JSONArray> {
	private final ActivityLogic logic;

	ShareListCallback(ActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, JSONArray result) {
		if (action != 4 || status != 0) {
			logic.fireEvent(ActivityLogic.EVT_SHARES, "fal", msg);
			return;
		}
		int added = logic.addShares(logic.shareList, result, false);
		logic.fireEvent(ActivityLogic.EVT_SHARES, added > 0 ? "suc" : "nothing", added);
	}
}
