package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.map.logic.mode.DownloadTask;
import com.renvenix.golo3.map.manager.OfflineMapManager;
import com.renvenix.golo3.tools.MessageListener;

/**
 * The downloads tab follows the manager: a download's progress (16) updates its row, a changed
 * downloads list (18) replaces the rows.
 */
class DownloadStateListener implements MessageListener {

	private final DownloadFragment fragment;

	DownloadStateListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (fragment.adapter == null || !fragment.isAdded()) {
			return;
		}
		if (msgId == OfflineMapManager.EVENT_PROGRESS && args != null && args.length > 0
				&& args[0] instanceof DownloadTask) {
			fragment.adapter.updateCity((DownloadTask) args[0]);
		} else if (msgId == OfflineMapManager.EVENT_TASKS) {
			fragment.adapter.setCities(OfflineMapManager.getInstance().downloadTasks);
		}
	}
}
