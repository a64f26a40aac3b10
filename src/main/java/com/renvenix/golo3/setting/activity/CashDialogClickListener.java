package com.renvenix.golo3.setting.activity;

import android.view.View;

import com.renvenix.golo3.R;

/**
 * Buttons of the SMS check dialog of the cash account: send the code (again), check the code
 * (changes the bound phone), or cancel.
 */
class CashDialogClickListener implements View.OnClickListener {

	private final CashActivityNew activity;

	CashDialogClickListener(CashActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnReSend) {
			activity.sendVerifyCode();
		} else if (id == R.id.btnCheckCode) {
			activity.verifyCode();
		} else if (id == R.id.btn_cancel_quxiao) {
			activity.stopCountdown();
			activity.countdownSeconds = 60;
			if (activity.phoneDialog != null) {
				activity.phoneDialog.dismiss();
			}
		}
	}
}
