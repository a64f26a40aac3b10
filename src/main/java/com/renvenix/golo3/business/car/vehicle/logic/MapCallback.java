package com.renvenix.golo3.business.car.vehicle.logic;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.Map;

/**
 * Reply to adopting a comment: the post is marked solved with that comment in every cached list,
 * then 7 is fired with "suc" or "fal".
 */
class MapCallback implements HttpResponseEntityCallBack<String> {
	private final RepairLogic logic;
	private final Map<String, String> params;

	MapCallback(RepairLogic logic, Map<String, String> params) {
		this.logic = logic;
		this.params = params;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, String result) {
		if (action == 4 && status == 0) {
			String postId = params.get("post_id");
			String commentId = params.get("comment_id");
			if (postId != null) {
				for (int i = 0; i < logic.repairListInfos.size(); i++)
					logic.setAdoptedComment(postId, logic.repairListInfos.valueAt(i), commentId);
				logic.setAdoptedComment(postId, logic.repairList, commentId);
			}
			logic.fireEvent(7, "suc");
		} else {
			logic.fireEvent(7, "fal", msg);
		}
	}
}
