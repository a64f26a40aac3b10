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
 * Reply to the users who applied to an event: kept in userMap and fired as EVT_USERS.
 */
class EventUserListCallback implements HttpResponseEntityCallBack<List<EventUserInfo>> {
	private final ActivityLogic logic;

	EventUserListCallback(ActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, List<EventUserInfo> result) {
		if (action == 4 && status == 0) {
			logic.putUsers(result);
			logic.fireEvent(ActivityLogic.EVT_USERS, "suc", result);
		} else {
			logic.fireEvent(ActivityLogic.EVT_USERS, "fal", msg);
		}
	}
}
