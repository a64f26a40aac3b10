/*
 * Turns countdown ticks into the dialog's digit image and closes the dialog at zero. It runs on
 * the main looper, so the values CountdownThread posts from its own thread reach views only here.
 */
package com.renvenix.telecontroller.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.golo3.R;

/** Each tick shows the seconds left as a digit; at zero the dialog closes by itself. */
class DialogHandler extends Handler {

	static final int MSG_TICK = 1;

	private static final int[] DIGITS = { R.drawable.s0, R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4,
			R.drawable.s5, R.drawable.s6, R.drawable.s7, R.drawable.s8, R.drawable.s9 };

	private final MainTimeDialog dialog;

	DialogHandler(MainTimeDialog dialog) {
		super(Looper.getMainLooper());
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_TICK || !dialog.active) {
			return;
		}
		int left = msg.arg1;
		// Only 0 to 9 have images, so a higher count keeps the previous image until it drops below
		// 10.
		if (dialog.timeImageView != null && left >= 0 && left < DIGITS.length) {
			dialog.timeImageView.setBackgroundResource(DIGITS[left]);
		}
		if (left <= 0) {
			dialog.active = false;
			dialog.dismiss();
		}
	}
}
