/*
 * Applies a history page reply to the data-stream screen. Either outcome closes the loading dialog
 * and ends the list's load-more state. RefreshListener raises the page index before asking, so on
 * a failure the index also goes back one, staying at 0 at least, and the next pull-up asks for the
 * same page again.
 */
package com.renvenix.golo3.datastream.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.datastream.model.DataStreamEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**
 * One page of recorded data streams: it becomes the shown page. An empty page keeps the last one
 * shown and steps the page index back.
 */
class PageCallback implements HttpResponseEntityCallBack<List<DataStreamEntity>> {

	private final DataStreamActivity activity;

	PageCallback(DataStreamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, List<DataStreamEntity> response) {
		LoadingDialog.dismiss(activity);
		activity.listView.onLoadComplete();
		if (response == null || response.isEmpty()) {
			if (activity.page > 0) {
				activity.page--;
			}
			Toast.makeText(activity, R.string.load_data_null, Toast.LENGTH_SHORT).show();
			return;
		}
		// The activity's list is refilled in place and handed to the adapter, which then drops the
		// selections of rows that are not in the new page.
		activity.pageEntities.clear();
		activity.pageEntities.addAll(response);
		activity.adapter.setData(activity.pageEntities);
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		LoadingDialog.dismiss(activity);
		activity.listView.onLoadComplete();
		if (activity.page > 0) {
			activity.page--;
		}
		Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed),
				Toast.LENGTH_SHORT).show();
	}
}
