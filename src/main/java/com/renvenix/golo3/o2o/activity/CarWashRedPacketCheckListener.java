package com.renvenix.golo3.o2o.activity;

import android.widget.CompoundButton;

/**
 * "Use red packets" of the car-wash order: the amount box is usable only while ticked, and the
 * amount to pay follows.
 */
class CarWashRedPacketCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final IndOrderCarWashSubmitActivity activity;

	CarWashRedPacketCheckListener(IndOrderCarWashSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.redPacketEdit.setEnabled(isChecked);
		activity.updateAmounts();
	}
}
