package com.renvenix.golo3.apply;

import android.view.View;

/**
 * The add tile of a row without pictures: opens the picture picker for the places left in the row.
 */
class AddImageEmptyClickListener implements View.OnClickListener {

	private final ApplyCertificationActivity activity;
	private final int type;
	private final int num;

	AddImageEmptyClickListener(ApplyCertificationActivity activity, int type, int num) {
		this.activity = activity;
		this.type = type;
		this.num = num;
	}

	@Override
	public void onClick(View v) {
		ApplyImages.pick(activity, type, num);
	}
}
