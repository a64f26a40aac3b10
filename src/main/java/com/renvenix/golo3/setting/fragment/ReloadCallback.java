package com.renvenix.golo3.setting.fragment;

/**
 * Answer with the cash summary asked for again: the amount available ("balance") is told; a failure too.
 * The same as CashCallback.
 */
class ReloadCallback extends CashCallback {
	ReloadCallback(CashFragmentNew fragment) {
		super(fragment);
	}
}
