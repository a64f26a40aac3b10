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
 * Reply to the comments of an event: fired as EVT_COMMENTS with the list.
 */
class EventStatusCallback implements HttpResponseEntityCallBack<List<EventCommentInfo>> {
	private final ActivityLogic logic;

	EventStatusCallback(ActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, List<EventCommentInfo> result) {
		if (action == 4 && status == 0) {
			logic.fireEvent(ActivityLogic.EVT_COMMENTS, "suc", result);
		} else {
			logic.fireEvent(ActivityLogic.EVT_COMMENTS, "fal", msg);
		}
	}
}
