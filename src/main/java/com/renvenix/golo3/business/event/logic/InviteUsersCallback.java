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
 * Reply to applying (or inviting people) to an event: fires EVT_APPLY.
 */
class InviteUsersCallback implements HttpResponseEntityCallBack<EventCommentInfo> {
	private final ActivityLogic logic;
	private final EventInfo event;

	InviteUsersCallback(ActivityLogic logic, EventInfo event) {
		this.logic = logic;
		this.event = event;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, EventCommentInfo result) {
		if (action == 4 && status == 0) {
			ActivityLogic.refreshCachedEvent(logic, event);
			logic.fireEvent(ActivityLogic.EVT_APPLY, "suc", event, result);
		} else {
			logic.fireEvent(ActivityLogic.EVT_APPLY, "fal", msg);
		}
	}
}
