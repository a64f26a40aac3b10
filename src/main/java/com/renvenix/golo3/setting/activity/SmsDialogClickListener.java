package com.renvenix.golo3.setting.activity;

import android.view.View;

import com.renvenix.golo3.R;

/**
 * Buttons of the SMS check dialog of the red-packet wallet: send the code (again), check the
 * code, or cancel.
 */
class SmsDialogClickListener implements View.OnClickListener {

	private final RedEnvelopesActivity activity;

	SmsDialogClickListener(RedEnvelopesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnReSend) {
			activity.sendCode();
		} else if (id == R.id.btnCheckCode) {
			activity.verifyCode();
		} else if (id == R.id.btn_cancel_quxiao) {
			activity.stopCountdown();
			activity.countdown = 60;
			if (activity.smsDialog != null) {
				activity.smsDialog.dismiss();
			}
		}
	}
}
