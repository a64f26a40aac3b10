package com.renvenix.golo3.business.im.mine.logic;

import org.json.JSONObject;

/**
 * A transfer (a gift) went through: event 3 with the reply, or 4 with the server's message.
 */
class TransferHandler extends AccountHandler {

	TransferHandler(AccountLogic logic) {
		super(logic, 3);
	}

	@Override
	void done(JSONObject result) {
		logic.fireEvent(logic, 3, result);
	}

	@Override
	void failed(String msg) {
		logic.fireEvent(logic, 4, msg);
	}
}
