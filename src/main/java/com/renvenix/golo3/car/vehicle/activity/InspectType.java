package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.R;

/**
 * The vehicle systems a full inspection can cover: power train, safety and body.
 */
enum InspectType {
	POWER(R.string.inspect_type_power), SAFE(R.string.inspect_type_safe), BODY(R.string.inspect_type_body);

	/** Name shown in the choice list. */
	final int nameRes;

	InspectType(int nameRes) {
		this.nameRes = nameRes;
	}
}
