/*
 * Closes the change-password dialog when the back key is released and consumes that event.
 */
package com.renvenix.golo3.setting.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key closes the change-password dialog.
 */
class RechangePwdKeyListener implements DialogInterface.OnKeyListener {

	private final RedPassWordManagerActivity activity;

	RechangePwdKeyListener(RedPassWordManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the up action matches, so the down event of the same press is left to the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
