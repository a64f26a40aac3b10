package com.renvenix.golo3.business.im.mine.logic;

/**
 * The answer about recharge records (loadRecords 3), told by AccountLogic as event 13.
 */
class RechargeListHandler extends AccountHandler {

	RechargeListHandler(AccountLogic logic) {
		super(logic, 13);
	}
}
