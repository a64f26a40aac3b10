package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.view.ConfirmDialog2;

/** "Delete the report?" confirmed: the diagnosis report is taken off the request. */
class ReportDeleteListener implements ConfirmDialog2.OnConfirmListener {

	private final EmergencyFragment fragment;

	ReportDeleteListener(EmergencyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRight() {
		fragment.clearReport();
		fragment.confirmDialog.dismiss();
	}

	@Override
	public void onLeft() {
		fragment.confirmDialog.dismiss();
	}
}
