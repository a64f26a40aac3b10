package com.renvenix.golo3.car.goloeye.activity;

import java.io.IOException;

/**
 * Downloads the video into the video folder off the main thread; progress goes to the screen's handler.
 */
class DownloadThread extends Thread {

	private final GoloeyePlayVideoActivtiy activity;
	private final String url;

	DownloadThread(GoloeyePlayVideoActivtiy activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			activity.downloadFile(url, activity.videoDir.getPath(), activity.downloadHandler);
		} catch (IOException e) {
			e.printStackTrace();
			activity.downloadHandler.sendEmptyMessage(16);
		}
	}
}
