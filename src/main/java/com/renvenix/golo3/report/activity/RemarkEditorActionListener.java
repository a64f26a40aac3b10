/*
 * Treats the done or send IME action, or an Enter key event, on the remark field as a tap on the
 * confirm button. It does this by running a new RemarkSureListener.
 */
package com.renvenix.golo3.report.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done key on the remark field works like the popup's confirm button.
 */
class RemarkEditorActionListener implements TextView.OnEditorActionListener {

	private final MyReportAndReplyActivity activity;

	RemarkEditorActionListener(MyReportAndReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// A new listener is built per action; it keeps no state of its own, only the activity.
			new RemarkSureListener(activity).onClick(v);
			// Returning true consumes the action, so the keyboard does no default handling.
			return true;
		}
		return false;
	}
}
