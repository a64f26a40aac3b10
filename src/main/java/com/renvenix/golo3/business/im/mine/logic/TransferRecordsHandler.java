package com.renvenix.golo3.business.im.mine.logic;

import org.json.JSONObject;

/**
 * The money the user may transfer (from the transfer records, or the recharge records for
 * recharged money): event 1 with the amount, or 2 when it could not be loaded.
 */
class TransferRecordsHandler extends AccountHandler {

	TransferRecordsHandler(AccountLogic logic) {
		super(logic, 1);
	}

	@Override
	void done(JSONObject result) {
		logic.fireEvent(logic, 1, AccountLogic.amountOf(result));
	}

	@Override
	void failed(String msg) {
		logic.fireEvent(logic, 2, msg);
	}
}
