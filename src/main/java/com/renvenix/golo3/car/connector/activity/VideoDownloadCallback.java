/*
 * Receives download events for the installation video and updates the owning screen. Progress
 * moves the ring through downloadPercent; success hides the ring and starts playback; failure
 * deletes the file at videoPath, hides the ring and restores the play button.
 */
package com.renvenix.golo3.car.connector.activity;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renvenix.golo3.R;

import java.io.File;

/**
 * Download of the installation video: the ring shows the percentage; once the file is there it plays; a failed
 * download shows the play button again.
 */
class VideoDownloadCallback extends RequestCallBack<File> {

	private final GoloActivityVideoPlay activity;

	VideoDownloadCallback(GoloActivityVideoPlay activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// A zero or unknown total is skipped so there is no division by zero. For example, a total
		// of 3,000,000 bytes with 750,000 received gives 25.
		if (total > 0) {
			activity.downloadPercent = (int) (current * 100 / total);
			activity.downloadProgressBar.setProgress(activity.downloadPercent);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// The flags are reset before the finishing check, so they are correct even for a screen
		// that is closing.
		activity.isDownloading = false;
		activity.downloadPercent = 100;
		if (activity.isFinishing()) {
			return;
		}
		activity.downloadProgressBar.setVisibility(View.GONE);
		activity.startPlayback();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.isDownloading = false;
		if (activity.isFinishing()) {
			return;
		}
		new File(GoloActivityVideoPlay.videoPath).delete();
		activity.downloadProgressBar.setVisibility(View.GONE);
		activity.updatePlayButton(true);
		Toast.makeText(activity, R.string.string_failed, Toast.LENGTH_SHORT).show();
	}
}
