/*
 * Links the confirm dialog to EfenceLogic: only onSumit acts, sending the screen's serial number
 * with the current fence's bounds id; the answer comes back later as a delete event.
 */
package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;

/** The delete question for the current fence: confirming deletes it on the server. */
class DeleteFenceDialogListener implements ConfirmDialog2.DialogListener {

	private final EfenceDetailActivity activity;

	DeleteFenceDialogListener(EfenceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSumit(int type) {
		// With no current fence, nothing is sent and no loading dialog opens.
		if (activity.currentFence == null) {
			return;
		}
		LoadingDialog.show(activity, com.renvenix.golo3.map.R.string.string_sending);
		activity.efenceLogic.deleteEfence(activity.serialNo, activity.currentFence.getBounds_id());
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onCancel() {
	}
}
