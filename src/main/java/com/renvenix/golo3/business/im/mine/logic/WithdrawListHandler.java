package com.renvenix.golo3.business.im.mine.logic;

/**
 * The answer about withdrawal records (loadRecords 2), told by AccountLogic as event 12.
 */
class WithdrawListHandler extends AccountHandler {

	WithdrawListHandler(AccountLogic logic) {
		super(logic, 12);
	}
}
