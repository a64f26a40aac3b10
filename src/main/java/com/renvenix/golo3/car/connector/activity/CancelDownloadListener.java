package com.renvenix.golo3.car.connector.activity;

import java.io.File;

import com.renvenix.golo3.view.ConfirmDialog2;

/**
 * "Stop the download?" answered: confirming cancels the download, drops the partial file and closes the screen;
 * "cancel" lets it go on.
 */
class CancelDownloadListener implements ConfirmDialog2.Listener {

	private final GoloActivityVideoPlay activity;
	private final ConfirmDialog2 dialog;

	CancelDownloadListener(GoloActivityVideoPlay activity, ConfirmDialog2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(int which) {
		dialog.dismiss();
		if (which != ConfirmDialog2.BUTTON_RIGHT) {
			return;
		}
		if (activity.downloadHandler != null) {
			activity.downloadHandler.cancel(true);
		}
		activity.isDownloading = false;
		new File(GoloActivityVideoPlay.videoPath).delete();
		activity.finish();
	}
}
