/*
 * Receives the progress and result of a download request whose file is at lc. onStart opens the
 * fragment's download dialog, and onLoading moves its bar and percent label. Success or failure
 * closes the dialog, then either opens the file or shows a failure toast. Each step that needs the
 * activity first checks that the fragment is still attached.
 */
package com.renvenix.golo3.favorite.fragment;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renvenix.golo3.R;

import java.io.File;

/**
 * Download of a favourite file: the progress dialog follows the bytes, and the finished file at
 * lc is opened with the viewer of its type.
 */
class FavDownloadCallback extends RequestCallBack<File> {

	private final FavFragment fragment;
	private final String lc;

	FavDownloadCallback(FavFragment fragment, String lc) {
		this.fragment = fragment;
		this.lc = lc;
	}

	@Override
	public void onStart() {
		if (fragment.getActivity() != null) {
			fragment.showDownloadDialog();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if (fragment.downloadProgress != null && total > 0) {
			// The total > 0 check keeps this from dividing by zero. The multiplication is done in
			// long before the cast. For example, current 512 of total 2048 gives 51200 / 2048 =
			// 25.
			int percent = (int) (current * 100 / total);
			fragment.downloadProgress.setProgress(percent);
			fragment.downloadText.setText(percent + "%");
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		if (fragment.downloadDialog != null) {
			fragment.downloadDialog.dismiss();
		}
		if (fragment.getActivity() != null) {
			// The name passed on is the last path segment of lc.
			fragment.openFile(lc, new File(lc).getName());
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (fragment.downloadDialog != null) {
			fragment.downloadDialog.dismiss();
		}
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), R.string.config_download_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
