package com.renvenix.golo3.map.activity;

import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.DownloadTask;
import com.renvenix.golo3.map.manager.OfflineMapManager;

/**
 * The popup's pause / continue button: pausing stops every running download, continuing starts
 * the paused ones again; the button then offers the other action.
 */
class PauseContinueListener implements View.OnClickListener {

	private final OfflineMapActivity activity;

	PauseContinueListener(OfflineMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		OfflineMapManager manager = activity.offlineMapManager;
		if (activity.downloading) {
			manager.stopAll();
			activity.downloading = false;
			activity.updateDownloadProgress(activity.getString(R.string.map_offline_continue));
		} else {
			for (DownloadTask task : new java.util.ArrayList<DownloadTask>(manager.downloadTasks)) {
				if (task.state == 3) {
					manager.start(task.cityId);
				}
			}
			activity.downloading = true;
			activity.updateDownloadProgress(activity.getString(R.string.map_offline_pause));
		}
	}
}
