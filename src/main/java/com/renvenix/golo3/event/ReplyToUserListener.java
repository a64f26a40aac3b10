package com.renvenix.golo3.event;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.view.CommentDialog;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * A reply typed to someone's comment on an event: it is posted as a reply to that user.
 */
class ReplyToUserListener implements CommentDialog.OnCommentListener {

	private final ActivityDetail activity;
	private final UserInfo toUser;

	ReplyToUserListener(ActivityDetail activity, UserInfo toUser) {
		this.activity = activity;
		this.toUser = toUser;
	}

	@Override
	public void onConfirm(String content, Object... params) {
		if (content == null || content.trim().length() == 0) {
			return;
		}
		LoadingDialog.show(activity, R.string.string_loading);
		activity.eventLogic.postComment(activity.event, content.trim(), null, toUser, 2);
	}
}
