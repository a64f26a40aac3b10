package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.DownloadTask;
import com.renvenix.golo3.map.manager.OfflineMapManager;
import com.renvenix.golo3.tools.MessageListener;

/**
 * Offline map progress for the screen: a running download (16) shows the progress popup with the
 * city and percent; a finished one (19) is said; when the downloads list changes (18) the "update
 * all" offer follows whether any update is left.
 */
class OfflineMapListener implements MessageListener {

	private final OfflineMapActivity activity;

	OfflineMapListener(OfflineMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msgId) {
		case OfflineMapManager.EVENT_PROGRESS:
			if (args != null && args.length > 0 && args[0] instanceof DownloadTask) {
				DownloadTask task = (DownloadTask) args[0];
				activity.cityName = task.cityName != null ? task.cityName : activity.cityNames.get(task.cityId);
				activity.percent = task.progress;
				activity.downloading = task.state == 1;
				if (activity.popUp.isShowing()) {
					activity.updateDownloadProgress(null);
				} else if (activity.downloading && task.progress < 100) {
					activity.showDownloadPopup(activity.getWindow().getDecorView(),
							activity.getString(R.string.map_offline_pause));
				}
				activity.lastPercent = task.progress;
			}
			break;
		case OfflineMapManager.EVENT_FINISHED:
			activity.downloading = false;
			String city = args != null && args.length > 0 ? String.valueOf(args[0]) : "";
			Toast.makeText(activity, activity.getString(R.string.map_offline_finished, city), Toast.LENGTH_SHORT)
					.show();
			break;
		case OfflineMapManager.EVENT_TASKS:
			if (!activity.offlineMapManager.hasUpdate()) {
				activity.resetTitleRightMenu();
			}
			break;
		default:
			break;
		}
	}
}
