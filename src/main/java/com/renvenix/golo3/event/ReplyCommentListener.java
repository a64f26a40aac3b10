package com.renvenix.golo3.event;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.view.CommentDialog;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * A reply typed to someone's comment on a merchant event: it is posted as a reply to that user.
 */
class ReplyCommentListener implements CommentDialog.OnCommentListener {

	private final BusinessActivityDetail activity;
	private final UserInfo toUser;

	ReplyCommentListener(BusinessActivityDetail activity, UserInfo toUser) {
		this.activity = activity;
		this.toUser = toUser;
	}

	@Override
	public void onConfirm(String content, Object... params) {
		if (content == null || content.trim().length() == 0) {
			return;
		}
		LoadingDialog.show(activity, R.string.string_loading);
		activity.activityLogic.replyEvent(activity.eventInfo, content.trim(), null, toUser, 2);
	}
}
