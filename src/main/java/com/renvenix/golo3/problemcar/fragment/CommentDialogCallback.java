/*
 * Passes the dialog text to the reply fragment's acceptComment. Blank or whitespace-only input,
 * such as "   ", is dropped without sending.
 */
package com.renvenix.golo3.problemcar.fragment;

import com.renvenix.golo3.view.CommentDialog;

/**
 * 回复框确认：把输入的内容作为对所选回复的回复发出
 */
class CommentDialogCallback implements CommentDialog.OnCommentListener {

	private final TechnicianReplyFragment fragment;

	CommentDialogCallback(TechnicianReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm(String content, Object... params) {
		if (content == null || content.trim().length() == 0) {
			return;
		}
		fragment.acceptComment(content);
	}
}
