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
 * Reply to a page of one event list: merged into that list, then the list's event is fired with "suc", "nothing" or "fal", the list type and the page.
 */
class EventListCallback implements HttpResponseEntityCallBack<EventListInfo> {
	private final ActivityLogic logic;
	private final ActivityLogic.RequestParams params;

	EventListCallback(ActivityLogic logic, ActivityLogic.RequestParams params) {
		this.logic = logic;
		this.params = params;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, EventListInfo result) {
		int type = params.requestType;
		int eventId = ActivityLogic.listEventId(type);
		if (action != 4 || status != 0) {
			logic.fireEvent(eventId, "fal", type, msg);
			return;
		}
		if (result == null || result.getEventInfos() == null || result.getEventInfos().isEmpty()) {
			logic.fireEvent(eventId, "nothing", type, result);
			return;
		}
		EventListInfo target = logic.listFor(type);
		// a page asked with extra args (refresh / filter) replaces the front of the list
		int mode = params.requestArgs != null && params.requestArgs.length > 0 ? 1 : 2;
		ActivityLogic.mergeEvents(logic, target, result, mode, 0);
		if (logic.pageIndexes != null && type >= 0 && type < logic.pageIndexes.length)
			logic.pageIndexes[type] = mode == 1 ? 2 : logic.pageIndexes[type] + 1;
		logic.fireEvent(eventId, "suc", type, result);
	}
}
