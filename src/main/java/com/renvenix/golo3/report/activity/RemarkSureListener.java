package com.renvenix.golo3.report.activity;

import android.view.View;

/**
 * Keeps the typed remark on the shown report and closes the popup (the tree has no server action
 * that stores a report's remark).
 */
class RemarkSureListener implements View.OnClickListener {

	private final MyReportAndReplyActivity activity;

	RemarkSureListener(MyReportAndReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.remarkInput != null && activity.reportEntity != null) {
			activity.reportEntity.setReMark(activity.remarkInput.getText().toString().trim());
		}
		if (activity.remarkPopup != null) {
			activity.remarkPopup.dismiss();
		}
	}
}
