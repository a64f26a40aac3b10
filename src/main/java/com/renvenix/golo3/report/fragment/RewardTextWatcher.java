/*
 * Trims the edited amount in place after each change so that at most two characters follow the
 * first point.
 */
package com.renvenix.golo3.report.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the typed amount to money: at most two digits after the point.
 */
class RewardTextWatcher implements TextWatcher {

	private final ReportReplyFragment fragment;
	private final EditText content;

	RewardTextWatcher(ReportReplyFragment fragment, EditText content) {
		this.fragment = fragment;
		this.content = content;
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
		int dot = text.indexOf('.');
		// For "12.345", dot is 2 and 6-2-1 = 3 > 2, so the delete starts at index 5 and leaves
		// "12.34". The delete fires this watcher again, and that pass finds 2 and stops.
		if (dot >= 0 && text.length() - dot - 1 > 2) {
			s.delete(dot + 3, s.length());
		}
	}
}
