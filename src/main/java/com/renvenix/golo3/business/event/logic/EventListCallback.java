package com.renvenix.golo3.business.event.logic;

import com.renvenix.golo3.http.JsonResult;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.event.model.EventListInfo;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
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
			fire(eventId, type, HttpURLConnection.HTTP_INTERNAL_ERROR, "fal", msg, null);
			return;
		}
		if (result == null || result.getEventInfos() == null || result.getEventInfos().isEmpty()) {
			fire(eventId, type, HttpURLConnection.HTTP_NO_CONTENT, "nothing", result, result);
			return;
		}
		EventListInfo target = logic.listFor(type);
		// a page asked with extra args (refresh / filter) replaces the front of the list
		int mode = params.requestArgs != null && params.requestArgs.length > 0 ? 1 : 2;
		ActivityLogic.mergeEvents(logic, target, result, mode, 0);
		if (logic.pageIndexes != null && type >= 0 && type < logic.pageIndexes.length)
			logic.pageIndexes[type] = mode == 1 ? 2 : logic.pageIndexes[type] + 1;
		fire(eventId, type, HttpURLConnection.HTTP_OK, "suc", result, result);
	}

	/**
	 * The search results screen (list type 6) reads one JsonResult: the HTTP-like status, the page
	 * and the outcome ("suc", or "no_more_data" when there is none) as its extra; the other lists
	 * get the outcome, the list type and the data.
	 */
	private void fire(int eventId, int type, int httpStatus, String outcome, Object data, EventListInfo page) {
		if (type == 6) {
			JsonResult<EventListInfo> json = new JsonResult<EventListInfo>(httpStatus, null, page);
			json.setExtra("nothing".equals(outcome) ? "no_more_data" : outcome);
			logic.fireEvent(eventId, json);
		} else {
			logic.fireEvent(eventId, outcome, type, data);
		}
	}
}
