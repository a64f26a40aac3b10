package com.renvenix.golo3.business.car.vehicle.logic;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reply to adding money to a post's reward: the amount is added in every cached copy, forward
 * becomes 2 and 17 is fired with "suc" (or "fal").
 */
class MapResultCallback implements HttpResponseEntityCallBack<JSONObject> {
	private final RepairLogic logic;
	private final Map<String, String> param;

	MapResultCallback(RepairLogic logic, Map<String, String> param) {
		this.logic = logic;
		this.param = param;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, JSONObject result) {
		if (action == 4 && status == 0) {
			String postId = param.get("post_id");
			String amount = param.get("amount");
			if (postId != null && amount != null) {
				for (int i = 0; i < logic.repairListInfos.size(); i++)
					logic.addReward(postId, amount, logic.repairListInfos.valueAt(i));
				logic.addReward(postId, amount, logic.repairList);
			}
			logic.forward = 2;
			logic.fireEvent(17, "suc");
		} else {
			logic.fireEvent(17, "fal", msg);
		}
	}
}
