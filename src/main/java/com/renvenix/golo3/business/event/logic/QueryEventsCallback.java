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
 * Reply to the events of a chat group: kept in groupChatEvents and fired as EVT_GROUP_CHAT.
 */
class QueryEventsCallback implements HttpResponseEntityCallBack<List<EventInfo>> {
	private final ActivityLogic logic;

	QueryEventsCallback(ActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, List<EventInfo> result) {
		if (action == 4 && status == 0) {
			logic.addToList(logic.groupChatEvents, result);
			logic.fireEvent(ActivityLogic.EVT_GROUP_CHAT, "suc", result);
		} else {
			logic.fireEvent(ActivityLogic.EVT_GROUP_CHAT, "fal", msg);
		}
	}
}
