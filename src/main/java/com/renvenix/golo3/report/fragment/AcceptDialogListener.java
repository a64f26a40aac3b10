package com.renvenix.golo3.report.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Accept prompt: confirming accepts the reply the user picked (the result comes back as the
 * report logic's accept event); the other buttons only close the prompt.
 */
class AcceptDialogListener implements ConfirmDialog2.DialogListener {

	private final ReportReplyFragment fragment;

	AcceptDialogListener(ReportReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSumit(int type) {
		if (fragment.getActivity() == null || fragment.selectedComment == null) {
			return;
		}
		LoadingDialog.show(fragment.getActivity(), R.string.string_loading);
		fragment.reportLogic.acceptComments(fragment.postId, fragment.selectedComment.getId());
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onCancel() {
	}
}
