package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.view.ConfirmDialogListener;

/** "Delete the report?": confirmed, the chosen diagnosis report is taken off the request. */
class DeleteReportListener implements ConfirmDialogListener {

	private final EmergencyActivity activity;

	DeleteReportListener(EmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubmit() {
		activity.clearReport();
		onCancel();
	}

	@Override
	public void onCancel() {
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
		}
	}
}
