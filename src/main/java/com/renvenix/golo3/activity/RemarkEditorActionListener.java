/*
 * Saves the remark from the keyboard by running a new RemarkSureClickListener for the same
 * activity.
 */
package com.renvenix.golo3.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done / enter key in the remark popup saves the remark as "OK" does.
 */
class RemarkEditorActionListener implements TextView.OnEditorActionListener {

	private final WebViewBaseActivity activity;

	RemarkEditorActionListener(WebViewBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Done and send count, and so does an enter key, but only its down event, so the matching
		// up event does not save a second time.
		if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			new RemarkSureClickListener(activity).onClick(v);
			// Returning true marks the key as handled; any other key returns false and keeps its
			// usual behaviour.
			return true;
		}
		return false;
	}
}
