package com.renvenix.golo3.client;

import android.widget.RadioGroup;

/**
 * Gearbox choice of the customer's car: the first radio button is automatic ("1"), the second
 * manual ("2").
 */
class GearboxSelectListener implements RadioGroup.OnCheckedChangeListener {

	private final SellerCarInfoGearBox activity;

	GearboxSelectListener(SellerCarInfoGearBox activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = group.indexOfChild(group.findViewById(checkedId));
		if (index >= 0) {
			activity.gearbox = String.valueOf(index + 1);
		}
	}
}
