package com.renvenix.golo3.setting.activity;

import android.widget.EditText;

/**
 * The red-packet transfer amount: kept to a well-formed money amount as it is typed (the same
 * rule as AmountDecimalWatcher).
 */
class RedTransferAmountWatcher extends AmountDecimalWatcher {

	RedTransferAmountWatcher(EditText amountInput) {
		super(amountInput);
	}
}
