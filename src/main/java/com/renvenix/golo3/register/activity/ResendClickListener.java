package com.renvenix.golo3.register.activity;

import android.view.View;

/**
 * "Send again": asks for a new code; the button stays off until the answer comes.
 */
class ResendClickListener implements View.OnClickListener {

	private final VerifyMobileActivity activity;

	ResendClickListener(VerifyMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resendButton.setEnabled(false);
		activity.resendCode();
	}
}
