package com.renvenix.golo3.business.im.mine.logic;

/**
 * The answer about a red packet sent (sendRedEnvelope), told by AccountLogic as event 14.
 */
class SendRedHandler extends AccountHandler {

	SendRedHandler(AccountLogic logic) {
		super(logic, 14);
	}
}
