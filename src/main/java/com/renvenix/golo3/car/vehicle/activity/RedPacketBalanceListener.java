package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.tools.MessageListener;

/**
 * Red-packet balance of the user (OrderLogic event 3): shown in the amount field of the door-in
 * booking form.
 */
class RedPacketBalanceListener implements MessageListener {

	private final DiagDoorInSubmitActivity activity;

	RedPacketBalanceListener(DiagDoorInSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (msgId != OrderLogic.RED_PACKET || activity.amountText == null) {
			return;
		}
		if (args != null && args.length > 1 && OrderLogic.SUCC.equals(args[0]) && args[1] != null) {
			activity.amountText.setText(String.valueOf(args[1]));
		}
	}
}
