package com.renvenix.golo3.business.im.mine.logic;

/**
 * The answer about all transfer records (queryRecords), told by AccountLogic as event 10.
 */
class AllRecordsHandler extends AccountHandler {

	AllRecordsHandler(AccountLogic logic) {
		super(logic, 10);
	}
}
