/*
 * Confirm listener bound to the id of the delete mark that opened it; the right button turns that
 * id into an action on the fragment, and either button closes the fragment's shared confirmDialog.
 */
package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.ConfirmDialog2;

/** A delete mark of the send popup confirmed: that picture slot or the report is emptied. */
class ViewDeleteListener implements ConfirmDialog2.OnConfirmListener {

	private final EmergencyFragment fragment;
	private final int id;

	ViewDeleteListener(EmergencyFragment fragment, int id) {
		this.fragment = fragment;
		this.id = id;
	}

	@Override
	public void onRight() {
		// Slots 0, 1 and 2 are the front, flank and detail pictures; an id that matches none of
		// the four marks clears nothing but still closes the dialog.
		if (id == R.id.iv_pic_delete_front) {
			fragment.clearPicture(0);
		} else if (id == R.id.iv_pic_delete_flank) {
			fragment.clearPicture(1);
		} else if (id == R.id.iv_pic_delete_detail) {
			fragment.clearPicture(2);
		} else if (id == R.id.report_delete_iv) {
			fragment.clearReport();
		}
		fragment.confirmDialog.dismiss();
	}

	@Override
	public void onLeft() {
		fragment.confirmDialog.dismiss();
	}
}
