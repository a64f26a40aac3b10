package com.renvenix.golo3.map.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** The red packet used for a request cannot be more than the balance: a larger number is cut back to it. */
class RedPacketWatcher implements TextWatcher {

	private final EmergencyWaitActivity activity;

	RedPacketWatcher(EmergencyWaitActivity activity) {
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
		if (activity.redPacketValue == null || s.length() == 0) {
			return;
		}
		float value;
		try {
			value = Float.parseFloat(s.toString());
		} catch (NumberFormatException e) {
			return;
		}
		if (value > activity.redPacketValue) {
			String max = String.valueOf(activity.redPacketValue);
			activity.redPacketEdit.setText(max);
			activity.redPacketEdit.setSelection(max.length());
		}
	}
}
