package com.renvenix.golo3.map.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**
 * The trips of one day for the day list: the loading dialog closes, the pull gestures stop, and
 * the day's rows go to the list and the summary (an empty day shows the "no trips" text).
 */
class DayRecordsCallback implements HttpResponseEntityCallBack<List<RecordInfo>> {

	private final RecordListFragment fragment;

	DayRecordsCallback(RecordListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<RecordInfo> result) {
		LoadingDialog.dismiss(fragment.context);
		fragment.onLoadFinished();
		if (!fragment.isAdded()) {
			return;
		}
		if (action == 4 && status == 0 && result != null && !result.isEmpty()) {
			fragment.onRecordsLoaded(result);
			fragment.monthRecords = fragment.recordInfos;
		} else if (action == 4 && status == 0) {
			Toast.makeText(fragment.context, R.string.no_day_car, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.context, msg != null ? msg : fragment.getString(R.string.string_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
