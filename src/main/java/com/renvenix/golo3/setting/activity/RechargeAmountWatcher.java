package com.renvenix.golo3.setting.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing an amount switches the recharge to "own amount" and unchecks the packages; clearing the
 * amount goes back to the packages with the first one checked.
 */
class RechargeAmountWatcher implements TextWatcher {

	private final RedRechargeActivity activity;

	RechargeAmountWatcher(RedRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean packageMode = s.toString().trim().length() == 0;
		if (activity.isPackageMode != packageMode) {
			activity.isPackageMode = packageMode;
			if (activity.adapter != null && activity.packageList != null && !activity.packageList.isEmpty()) {
				activity.adapter.resetChecked(!packageMode);
			}
		}
	}
}
