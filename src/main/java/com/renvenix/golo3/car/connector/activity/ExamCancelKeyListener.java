package com.renvenix.golo3.car.connector.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on the "check the car now?" question: the question closes and so does the activation.
 */
class ExamCancelKeyListener implements DialogInterface.OnKeyListener {

	private final ConnectorActivateActivity activity;

	ExamCancelKeyListener(ConnectorActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			activity.finish();
			return true;
		}
		return false;
	}
}
