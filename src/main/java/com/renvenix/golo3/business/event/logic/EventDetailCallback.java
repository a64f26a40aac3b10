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
 * Reply to an edited event: the cached copies take it and EVT_STATE is fired.
 */
class EventDetailCallback implements HttpResponseEntityCallBack<JSONObject> {
	private final ActivityLogic logic;
	private final EventInfo event;

	EventDetailCallback(ActivityLogic logic, EventInfo event) {
		this.logic = logic;
		this.event = event;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, JSONObject result) {
		if (action == 4 && status == 0) {
			ActivityLogic.refreshCachedEvent(logic, event);
			logic.fireEvent(ActivityLogic.EVT_STATE, "suc", event, result);
		} else {
			logic.fireEvent(ActivityLogic.EVT_STATE, "fal", msg);
		}
	}
}
