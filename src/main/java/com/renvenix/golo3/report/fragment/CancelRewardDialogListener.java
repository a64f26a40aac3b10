/*
 * Handles the withdraw-reward prompt. Confirming clears rewardAdded, shows loading and sends a
 * reward of "0" through RewardChange; the reply comes back to the fragment as a reward event.
 * Cancelling only closes the prompt.
 */
package com.renvenix.golo3.report.fragment;

import android.content.DialogInterface;

import com.renvenix.golo3.R;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Withdraw-reward prompt: confirming sets the question's reward to 0; cancelling only closes it.
 */
class CancelRewardDialogListener implements ConfirmDialog2.ConfirmListener {

	private final ReportReplyFragment fragment;

	CancelRewardDialogListener(ReportReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void PositiveButtonClick(DialogInterface dialog) {
		// Dismissed first, so the prompt closes even when the fragment has lost its activity.
		dialog.dismiss();
		if (fragment.getActivity() == null) {
			return;
		}
		// Cleared before the request; a failed reply does not set it back here.
		fragment.rewardAdded = false;
		LoadingDialog.show(fragment.getActivity(), R.string.string_loading);
		RewardChange.send(fragment, "0");
	}

	@Override
	public void NegativeButtonClick(DialogInterface dialog) {
		dialog.dismiss();
	}
}
