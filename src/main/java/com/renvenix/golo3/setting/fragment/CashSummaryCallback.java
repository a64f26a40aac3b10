package com.renvenix.golo3.setting.fragment;

/**
 * Answer with the cash summary: the amount available ("balance") is told; a failure too.
 * The same as CashBalanceCallback.
 */
class CashSummaryCallback extends CashBalanceCallback {
	CashSummaryCallback(RedEnvelopesFragment fragment) {
		super(fragment);
	}
}
