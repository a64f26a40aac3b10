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
 * Reply to the events of a group by flag: kept in groupApplyEvents and fired as EVT_GROUP_APPLY.
 */
class SearchEventsCallback implements HttpResponseEntityCallBack<List<EventInfo>> {
	private final ActivityLogic logic;

	SearchEventsCallback(ActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, List<EventInfo> result) {
		if (action == 4 && status == 0) {
			logic.addToList(logic.groupApplyEvents, result);
			logic.fireEvent(ActivityLogic.EVT_GROUP_APPLY, "suc", result);
		} else {
			logic.fireEvent(ActivityLogic.EVT_GROUP_APPLY, "fal", msg);
		}
	}
}
