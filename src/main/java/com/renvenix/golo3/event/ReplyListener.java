package com.renvenix.golo3.event;

import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;

/**
 * The reply typed to a member who applied for / wrote about an event: sent as a reply to that
 * member (the answer comes as event 20).
 */
class ReplyListener implements com.renvenix.golo3.view.CommentDialog.OnCommentListener {

	private final GroupListActivity activity;
	private final EventInfo event;
	private final EventUserInfo member;

	ReplyListener(GroupListActivity activity, EventInfo event, EventUserInfo member) {
		this.activity = activity;
		this.event = event;
		this.member = member;
	}

	@Override
	public void onConfirm(String content, Object... params) {
		if (content == null || content.trim().length() == 0) {
			return;
		}
		activity.activityLogic.addListener(activity.eventListener, 20);
		activity.activityLogic.replyEvent(event, content, null, member, 2);
	}
}
