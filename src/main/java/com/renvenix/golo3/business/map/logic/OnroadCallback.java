package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.interfaces.map.model.LBSOnroadUserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to the people on the road: 0 with "suc" (or "empty") and the list; 1 with the message
 * on failure.
 */
class OnroadCallback implements HttpResponseEntityCallBack<List<LBSOnroadUserInfo>> {
	private final FindOnroadLogic logic;

	OnroadCallback(FindOnroadLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, List<LBSOnroadUserInfo> result) {
		if (action == 4 && status == 0) {
			List<LBSOnroadUserInfo> list = result != null ? result : new ArrayList<LBSOnroadUserInfo>();
			logic.fireEvent(0, list.isEmpty() ? "empty" : "suc", list);
		} else {
			logic.fireEvent(1, "fal", msg);
		}
	}
}
