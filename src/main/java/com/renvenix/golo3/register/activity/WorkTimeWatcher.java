package com.renvenix.golo3.register.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Years of work of a technician: whole years only, at most upperLimit; a larger number is cut to
 * the limit while it is typed.
 */
class WorkTimeWatcher implements TextWatcher {

	private final UserNameActivity activity;
	private final EditText editText;

	WorkTimeWatcher(UserNameActivity activity, EditText editText) {
		this.activity = activity;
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
		String text = s.toString();
		String fixed = text.replaceAll("[^0-9]", "");
		if (fixed.length() > 0) {
			try {
				if (Integer.parseInt(fixed) > activity.upperLimit) {
					fixed = String.valueOf(activity.upperLimit);
				}
			} catch (NumberFormatException e) {
				fixed = String.valueOf(activity.upperLimit);
			}
		}
		if (!fixed.equals(text)) {
			editText.setText(fixed);
			editText.setSelection(fixed.length());
		}
	}
}
