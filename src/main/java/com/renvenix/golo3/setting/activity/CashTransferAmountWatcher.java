package com.renvenix.golo3.setting.activity;

import android.widget.EditText;

/**
 * The cash transfer amount: kept to a well-formed money amount as it is typed (the same rule as
 * AmountDecimalWatcher).
 */
class CashTransferAmountWatcher extends AmountDecimalWatcher {

	CashTransferAmountWatcher(EditText amountInput) {
		super(amountInput);
	}
}
