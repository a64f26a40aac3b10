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
 * Reply to the applied users asked for their number: counters[0] takes it, fired as EVT_COUNT.
 */
class EventCountCallback implements HttpResponseEntityCallBack<List<EventUserInfo>> {
	private final ActivityLogic logic;

	EventCountCallback(ActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, List<EventUserInfo> result) {
		if (action == 4 && status == 0) {
			logic.counters[0] = result == null ? 0 : result.size();
			logic.putUsers(result);
			logic.fireEvent(ActivityLogic.EVT_COUNT, "suc", logic.counters[0]);
		} else {
			logic.fireEvent(ActivityLogic.EVT_COUNT, "fal", msg);
		}
	}
}
