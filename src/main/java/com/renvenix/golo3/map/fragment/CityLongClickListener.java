/*
 * Handles long presses on the download list. Only rows whose item is a DownloadTask open a
 * confirmation dialog, and confirming asks the offline map manager to remove that task's city.
 */
package com.renvenix.golo3.map.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.DownloadTask;
import com.renvenix.golo3.map.manager.OfflineMapManager;

/** A long press on a download asks whether to delete it; yes removes the city's offline map. */
class CityLongClickListener implements AdapterView.OnItemLongClickListener {

	private final DownloadFragment fragment;

	CityLongClickListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof DownloadTask)) {
			// Returning false leaves the press unconsumed for rows that are not downloads.
			return false;
		}
		// The task is final so the dialog's button handler can still read it after this method has
		// returned.
		final DownloadTask task = (DownloadTask) item;
		new AlertDialog.Builder(fragment.getActivity()).setMessage(R.string.map_offline_delete)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						OfflineMapManager.getInstance().remove(task.cityId);
					}
				}).setNegativeButton(R.string.cancel, null).show();
		return true;
	}
}
