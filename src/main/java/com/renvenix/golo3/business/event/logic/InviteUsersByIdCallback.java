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
 * Reply to applying to an event known only by id: fires EVT_APPLY.
 */
class InviteUsersByIdCallback implements HttpResponseEntityCallBack<EventCommentInfo> {
	private final ActivityLogic logic;

	InviteUsersByIdCallback(ActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, EventCommentInfo result) {
		logic.fireEvent(ActivityLogic.EVT_APPLY, action == 4 && status == 0 ? "suc" : "fal", action == 4 && status == 0 ? result : msg);
	}
}
