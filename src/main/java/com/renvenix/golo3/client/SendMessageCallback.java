package com.renvenix.golo3.client;

import com.renvenix.golo3.business.im.message.IMService;

/**
 * Messaging several picked clients and technicians at once: a group chat of them is created
 * (named after them); its answer comes back as a createGroup contact event.
 */
class SendMessageCallback implements Runnable {

	private final SellerFandsActivity activity;
	private final String userIds;

	SendMessageCallback(SellerFandsActivity activity, String userIds) {
		this.activity = activity;
		this.userIds = userIds;
	}

	@Override
	public void run() {
		new IMService().createGroup(activity.selectedNames.toString(), null, null, "0", userIds);
	}
}
