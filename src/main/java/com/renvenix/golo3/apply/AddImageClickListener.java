package com.renvenix.golo3.apply;

import android.view.View;

/**
 * The add tile after the pictures of a row that still has room: opens the picture picker for the places left in the row.
 */
class AddImageClickListener implements View.OnClickListener {

	private final ApplyCertificationActivity activity;
	private final int type;
	private final int num;

	AddImageClickListener(ApplyCertificationActivity activity, int type, int num) {
		this.activity = activity;
		this.type = type;
		this.num = num;
	}

	@Override
	public void onClick(View v) {
		ApplyImages.pick(activity, type, num);
	}
}
