/*
 * Receives refuel-order messages, ignoring sender, id and arguments, and asks the petrol-card list
 * screen to redraw its top-right menu unless that screen is finishing.
 */
package com.renvenix.golo3.ucars;

import com.renvenix.golo3.tools.MessageListener;

/**
 * 加油订单状态变化：更新右上角“我的订单”图标（有新订单时显示红点）
 */
class RefuelStateListener implements MessageListener {

	private final RefuelCardMainActivity activity;

	RefuelStateListener(RefuelCardMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (!activity.isFinishing()) {
			activity.updateRightMenu();
		}
	}
}
