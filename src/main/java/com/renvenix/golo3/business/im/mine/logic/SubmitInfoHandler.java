package com.renvenix.golo3.business.im.mine.logic;

/**
 * The answer about submitted account information (submitRedEnvelope), told by AccountLogic as event 16.
 */
class SubmitInfoHandler extends AccountHandler {

	SubmitInfoHandler(AccountLogic logic) {
		super(logic, 16);
	}
}
