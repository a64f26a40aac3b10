package com.renvenix.golo3.o2o.activity;

import android.widget.CompoundButton;

/**
 * "Use red packets" of the goods order: the amount box is usable only while ticked, and the
 * amount to pay follows.
 */
class GoodsRedPacketCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final IndOrderSubmitActivity activity;

	GoodsRedPacketCheckListener(IndOrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.redPacketEdit.setEnabled(isChecked);
		activity.refreshPayAmount();
	}
}
