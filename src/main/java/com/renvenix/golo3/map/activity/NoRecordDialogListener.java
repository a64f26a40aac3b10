package com.renvenix.golo3.map.activity;

import android.content.Intent;

import com.renvenix.golo3.diag.ConfirmDialog2;

/** "No fence yet": adding now opens the add screen for this car (and group); later keeps the screen. */
class NoRecordDialogListener implements ConfirmDialog2.DialogListener {

	private final EfenceDetailActivity activity;

	NoRecordDialogListener(EfenceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSumit(int type) {
		Intent intent = new Intent(activity, AddEfenceActivity.class);
		intent.putExtra(EditEfenceSetting.KEY_SERIAL_NO, activity.serialNo);
		intent.putExtra(EditEfenceSetting.KEY_GROUP_ID, activity.groupId);
		activity.startActivity(intent);
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onCancel() {
	}
}
