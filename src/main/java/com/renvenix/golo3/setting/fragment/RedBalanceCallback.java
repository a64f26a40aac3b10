package com.renvenix.golo3.setting.fragment;

/**
 * Answer with the cash summary: the amount available ("balance") is told; a failure too.
 * The same as CashCallback.
 */
class RedBalanceCallback extends CashCallback {
	RedBalanceCallback(CashFragmentNew fragment) {
		super(fragment);
	}
}
