package com.renvenix.golo3.car.maintenance.activity;

import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceMessage;

/**
 * Tap on a head in the maintenance messages: that user's profile opens.
 */
class HeadImageClickListener extends UserClickListener {

	HeadImageClickListener(MaintenanceMessageActivity.MessageAdapter adapter, MaintenanceMessage message) {
		super(message == null ? null : message.getUserId());
	}
}
