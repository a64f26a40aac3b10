/*
 * Handles both buttons of the delete-picture confirm dialog for one picture slot: the right button
 * clears the slot at the stored index, and either button dismisses the fragment's dialog.
 */
package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.view.ConfirmDialog2;

/** "Delete the picture?" confirmed: the slot is emptied. */
class PictureDeleteListener implements ConfirmDialog2.OnConfirmListener {

	private final EmergencyFragment fragment;
	private final int index;

	PictureDeleteListener(EmergencyFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onRight() {
		fragment.clearPicture(index);
		fragment.confirmDialog.dismiss();
	}

	@Override
	public void onLeft() {
		fragment.confirmDialog.dismiss();
	}
}
