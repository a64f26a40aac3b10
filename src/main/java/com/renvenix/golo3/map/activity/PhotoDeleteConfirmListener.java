package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.view.ConfirmDialogListener;

/** "Delete this photo?" after a long press on a photo slot: confirmed, the slot is emptied. */
class PhotoDeleteConfirmListener implements ConfirmDialogListener {

	private final EmergencyActivity activity;
	private final int key;

	PhotoDeleteConfirmListener(EmergencyActivity activity, int key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onSubmit() {
		activity.clearPhotoSlot(key);
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
		}
	}

	@Override
	public void onCancel() {
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
		}
	}
}
