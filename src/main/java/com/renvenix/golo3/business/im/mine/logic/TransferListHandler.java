package com.renvenix.golo3.business.im.mine.logic;

/**
 * The answer about transfer records (loadRecords 1), told by AccountLogic as event 11.
 */
class TransferListHandler extends AccountHandler {

	TransferListHandler(AccountLogic logic) {
		super(logic, 11);
	}
}
