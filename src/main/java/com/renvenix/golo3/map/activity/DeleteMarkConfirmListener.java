package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.ConfirmDialogListener;

/**
 * "Delete?" after a tap on a delete mark: confirmed, the report is taken off (its mark) or the
 * photo slot of the mark (front 0, flank 1, detail 2) is emptied.
 */
class DeleteMarkConfirmListener implements ConfirmDialogListener {

	private final EmergencyActivity activity;
	private final int id;

	DeleteMarkConfirmListener(EmergencyActivity activity, int id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void onSubmit() {
		if (id == R.id.report_delete_iv) {
			activity.clearReport();
		} else if (id == R.id.iv_pic_delete_front) {
			activity.clearPhotoSlot(0);
		} else if (id == R.id.iv_pic_delete_flank) {
			activity.clearPhotoSlot(1);
		} else if (id == R.id.iv_pic_delete_detail) {
			activity.clearPhotoSlot(2);
		}
		onCancel();
	}

	@Override
	public void onCancel() {
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
		}
	}
}
