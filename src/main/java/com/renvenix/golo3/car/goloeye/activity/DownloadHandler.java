package com.renvenix.golo3.car.goloeye.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Progress of the video download, on the main thread: 0 begins (size in arg1), 1 reports the bytes so far (arg2
 * of arg1), 2 ends (the file in obj, which then plays), 16 stops on request.
 */
class DownloadHandler extends Handler {

	private final GoloeyePlayVideoActivtiy activity;

	DownloadHandler(GoloeyePlayVideoActivtiy activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 0:
			activity.progressDialog.setMax(100);
			activity.progressDialog.setProgress(0);
			activity.progressDialog.show();
			break;
		case 1:
			if (msg.arg1 > 0) {
				activity.progressDialog.setProgress((int) (msg.arg2 * 100L / msg.arg1));
			}
			break;
		case 2:
			activity.downloading = false;
			activity.progressDialog.dismiss();
			activity.selectedUrl = (String) msg.obj;
			activity.playVideo(activity.selectedUrl, 0);
			break;
		case 16:
			activity.progressDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
