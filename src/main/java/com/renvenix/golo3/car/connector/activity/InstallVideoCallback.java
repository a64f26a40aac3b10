package com.renvenix.golo3.car.connector.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The address of the box installation video arrived: it is downloaded to the video path (then played); without an
 * address the failure is shown.
 */
class InstallVideoCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final GoloActivityVideoPlay activity;

	InstallVideoCallback(GoloActivityVideoPlay activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		LoadingDialog.dismissLoading(activity);
		if (activity.isFinishing()) {
			return;
		}
		String url = data == null ? "" : data.optString("url", data.optString("video_url", ""));
		if (code != 0 || url.length() == 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
			activity.updatePlayButton(true);
			return;
		}
		activity.isDownloading = true;
		activity.acquireWakeLock();
		activity.downloadFile(url, GoloActivityVideoPlay.videoPath);
	}
}
