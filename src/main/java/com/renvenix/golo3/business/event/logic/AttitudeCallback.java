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
 * Reply to a like (attitude) on a share: fires EVT_ATTITUDE; the local change was made before the request.
 */
class AttitudeCallback implements HttpResponseCallBack {
	private final ActivityLogic logic;
	private final com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity share;

	AttitudeCallback(ActivityLogic logic, com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity share) {
		this.logic = logic;
		this.share = share;
	}

	@Override
	public void onResponse(int action, int requestCode, int status, String msg) {
		logic.fireEvent(ActivityLogic.EVT_ATTITUDE, action == 4 && status == 0 ? "suc" : "fal", share);
	}
}
