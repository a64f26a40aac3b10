package com.renvenix.golo3.setting.activity;

/**
 * Answer with the cash summary (balance of the account): the amount available ("balance") is told; a failure too.
 * The same as CashBalanceCallBack.
 */
class CashSummaryCallBack extends CashBalanceCallBack {
	CashSummaryCallBack(CashActivityNew activity) {
		super(activity);
	}
}
