package com.renvenix.golo3.business.im.mine.logic;

/**
 * The answer about a withdrawal (withdrawRedEnvelope), told by AccountLogic as event 15.
 */
class WithdrawHandler extends AccountHandler {

	WithdrawHandler(AccountLogic logic) {
		super(logic, 15);
	}
}
