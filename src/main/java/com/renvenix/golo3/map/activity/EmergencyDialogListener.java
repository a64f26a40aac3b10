package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.diag.SuggestedDialog;

/**
 * The "no one answered" tip of the rescue screen: its button (event 1, "add money") opens the
 * add-money popup so the request can go out again with a higher tip; closing the tip leaves the
 * request as it is.
 */
class EmergencyDialogListener implements SuggestedDialog.DialogListener {

	private final EmergencyActivity activity;

	EmergencyDialogListener(EmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSumit(int type) {
		if (type == 1 && !activity.isFinishing()) {
			activity.showAddMoneyPopup();
		}
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onCancel() {
	}
}
