package com.renvenix.golo3.car.goloeye.activity;

import android.content.DialogInterface;

/**
 * The download progress dialog cancelled: the download stops at its next block.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {

	private final GoloeyePlayVideoActivtiy activity;

	DialogCancelListener(GoloeyePlayVideoActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.downloading = false;
	}
}
