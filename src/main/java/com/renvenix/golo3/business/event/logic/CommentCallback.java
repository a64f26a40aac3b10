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
 * Reply to a comment on a share: fires EVT_REPLIES; a failed comment is taken off the share again.
 */
class CommentCallback implements HttpResponseCallBack {
	private final ActivityLogic logic;
	private final com.renvenix.golo3.interfaces.o2o.model.CommentInfo comment;
	private final com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity share;

	CommentCallback(ActivityLogic logic, com.renvenix.golo3.interfaces.o2o.model.CommentInfo comment,
			com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity share) {
		this.logic = logic;
		this.comment = comment;
		this.share = share;
	}

	@Override
	public void onResponse(int action, int requestCode, int status, String msg) {
		if (action == 4 && status == 0) {
			logic.fireEvent(ActivityLogic.EVT_REPLIES, "suc", comment, share);
		} else {
			// the comment was shown before sending; take it back
			if (share.getCommentEntities() != null)
				share.getCommentEntities().remove(comment);
			logic.fireEvent(ActivityLogic.EVT_ATTITUDE);
			logic.fireEvent(ActivityLogic.EVT_REPLIES, "fal", msg);
		}
	}
}
