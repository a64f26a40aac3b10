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
 * Reply to one event's detail: kept as the logic's current event and fired as EVT_DETAIL.
 */
class EventInfoCallback implements HttpResponseEntityCallBack<EventInfo> {
	private final ActivityLogic logic;

	EventInfoCallback(ActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, EventInfo result) {
		if (action == 4 && status == 0 && result != null) {
			logic.eventInfo = result;
			ActivityLogic.refreshCachedEvent(logic, result);
			logic.fireEvent(ActivityLogic.EVT_DETAIL, "suc", result);
		} else {
			logic.fireEvent(ActivityLogic.EVT_DETAIL, "fal", msg);
		}
	}
}
