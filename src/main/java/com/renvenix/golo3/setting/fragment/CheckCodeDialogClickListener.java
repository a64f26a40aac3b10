package com.renvenix.golo3.setting.fragment;

import android.view.View;

import com.renvenix.golo3.R;

/**
 * Buttons of the SMS check dialog of the wallet page: send the code (again), check the code, or
 * cancel.
 */
class CheckCodeDialogClickListener implements View.OnClickListener {

	private final CashFragmentNew fragment;

	CheckCodeDialogClickListener(CashFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnReSend) {
			fragment.sendCheckCode();
		} else if (id == R.id.btnCheckCode) {
			fragment.verifyCheckCode();
		} else if (id == R.id.btn_cancel_quxiao) {
			fragment.stopCountdown();
			fragment.countdownSeconds = 60;
			if (fragment.checkDialog != null) {
				fragment.checkDialog.dismiss();
			}
		}
	}
}
