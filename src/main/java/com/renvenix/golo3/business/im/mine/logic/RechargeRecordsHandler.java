package com.renvenix.golo3.business.im.mine.logic;

/**
 * The recharged money the user may transfer: as TransferRecordsHandler (events 1 and 2).
 */
class RechargeRecordsHandler extends TransferRecordsHandler {

	RechargeRecordsHandler(AccountLogic logic) {
		super(logic);
	}
}
