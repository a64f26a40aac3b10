package com.renvenix.golo3.business.car.vehicle.logic;

import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.interfaces.o2o.model.CommentInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;

/**
 * Reply to a comment on a post: the comment is put first in every cached copy of the post, then
 * 2 is fired with "suc" (or "fal").
 */
class CommentCallback implements HttpResponseCallBack {
	private final RepairLogic logic;
	private final CommentInfo comment;
	private final RepairInfo repairInfo;

	CommentCallback(RepairLogic logic, CommentInfo comment, RepairInfo repairInfo) {
		this.logic = logic;
		this.comment = comment;
		this.repairInfo = repairInfo;
	}

	@Override
	public void onResponse(int action, int requestCode, int status, String msg) {
		if (action == 4 && status == 0) {
			String id = repairInfo.getId();
			for (int i = 0; i < logic.repairListInfos.size(); i++)
				logic.addComment(id, logic.repairListInfos.valueAt(i), comment);
			logic.addComment(id, logic.repairList, comment);
			logic.fireEvent(2, "suc", comment, repairInfo);
		} else {
			logic.fireEvent(2, "fal", msg);
		}
	}
}
