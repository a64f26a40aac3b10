package com.renvenix.golo3.setting.activity;

import android.view.View;

import com.renvenix.golo3.R;

/**
 * Buttons of the phone check dialog of the red-packet screen: send the code (again), check the
 * code, or cancel.
 */
class VerifyDialogClickListener implements View.OnClickListener {

	private final OtherRedPacketActivity activity;

	VerifyDialogClickListener(OtherRedPacketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnReSend) {
			activity.sendVerifyCode();
		} else if (id == R.id.btnCheckCode) {
			activity.checkVerifyCode();
		} else if (id == R.id.btn_cancel_quxiao) {
			activity.stopCountdown();
			activity.countdownSeconds = 60;
			if (activity.verifyDialog != null) {
				activity.verifyDialog.dismiss();
			}
		}
	}
}
