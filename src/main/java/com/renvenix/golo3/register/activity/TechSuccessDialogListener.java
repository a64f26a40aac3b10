package com.renvenix.golo3.register.activity;

import android.content.Intent;

import com.renvenix.golo3.apply.ApplyCertificationActivity;
import com.renvenix.golo3.view.ConfirmDialog2;

/**
 * Buttons of the "registered as technician" dialog: the left one closes it and the screen; the
 * right one opens the real-name certification for the technician ("userid").
 */
class TechSuccessDialogListener implements ConfirmDialog2.Listener {

	private final UserNameActivity activity;
	private final ConfirmDialog2 dialog;
	private final String techId;

	TechSuccessDialogListener(UserNameActivity activity, ConfirmDialog2 dialog, String techId) {
		this.activity = activity;
		this.dialog = dialog;
		this.techId = techId;
	}

	@Override
	public void onClick(int which) {
		dialog.dismiss();
		if (which == ConfirmDialog2.BUTTON_RIGHT) {
			Intent intent = new Intent(activity, ApplyCertificationActivity.class);
			intent.putExtra("userid", techId);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
