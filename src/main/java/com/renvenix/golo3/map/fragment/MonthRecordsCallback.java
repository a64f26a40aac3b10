package com.renvenix.golo3.map.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * The day rows of one month for the month list: the pull gestures stop and the rows go to the
 * list and the summary; the month list is what a tap on a row and the share check read.
 */
class MonthRecordsCallback implements HttpResponseEntityCallBack<List<RecordInfo>> {

	private final RecordListFragment fragment;

	MonthRecordsCallback(RecordListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, List<RecordInfo> result) {
		fragment.onLoadFinished();
		if (!fragment.isAdded()) {
			return;
		}
		if (action == 4 && status == 0 && result != null && !result.isEmpty()) {
			fragment.onRecordsLoaded(result);
			fragment.monthRecords = fragment.recordInfos;
		} else if (action == 4 && status == 0) {
			Toast.makeText(fragment.context, R.string.no_month_car, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.context, msg != null ? msg : fragment.getString(R.string.string_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
