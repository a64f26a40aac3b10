package com.renvenix.golo3.client.fragment;

import android.view.View;

/**
 * The edit button of the mileage: opens the mileage input dialog.
 */
class EditMileageClickListener implements View.OnClickListener {

	private final MileageRecordFragment fragment;

	EditMileageClickListener(MileageRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showEditDialog();
	}
}
