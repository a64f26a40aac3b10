package com.renvenix.golo3.car.vehicle.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A fee typed on the daily cost tab: the tab counts as changed, and the amount keeps at most two decimals.
 */
class CostTextWatcher implements TextWatcher {

	private final AddVehicleCostFragment fragment;
	private final EditText editText;

	CostTextWatcher(AddVehicleCostFragment fragment, EditText editText) {
		this.fragment = fragment;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.hasChanges = true;
		String text = s.toString();
		int dot = text.indexOf('.');
		if (dot >= 0 && text.length() - dot > 3) {
			text = text.substring(0, dot + 3);
			editText.setText(text);
			editText.setSelection(text.length());
		}
	}
}
