/*
 * Handles the mileage-record list for MileageRecordFragment. Success hides the loading view and
 * hands the records to the adapter. It then shows either the list with its separator and
 * maintenance layouts, or the no-data layout. Finally it calls fetchMileage, so the mileage is
 * only requested after the records load. An error shows the failure state with the message, or a
 * default text, and a refresh button.
 */
package com.renvenix.golo3.client.fragment;

import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.RequestCallback;
import com.renvenix.golo3.interfaces.client.model.MileageRecordListEntity;

import java.util.List;

/**
 * The car's maintenance items by mileage: shown in the list (or the no-data view), then the
 * current mileage is fetched.
 */
class MileageRecordsCallback extends RequestCallback<List<MileageRecordListEntity>> {

	private final MileageRecordFragment fragment;

	MileageRecordsCallback(MileageRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<MileageRecordListEntity> records) {
		if (!fragment.isAdded() || fragment.adapter == null) {
			return;
		}
		fragment.setLoadingVisible(false);
		// A null list counts as empty, yet it is still passed to setRecords.
		boolean empty = records == null || records.isEmpty();
		fragment.adapter.setRecords(records);
		fragment.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		fragment.partingLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
		fragment.maintainLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
		fragment.noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		fragment.fetchMileage();
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		if (!fragment.isAdded()) {
			return;
		}
		String msg = e != null ? e.getMessage() : null;
		fragment.setLoadingVisible(false, msg != null && msg.length() > 0 ? msg : fragment.getString(R.string.load_data_failed),
				fragment.getString(R.string.cargroup_infomation_click_refresh));
	}

	@Override
	public void onFinish() {
	}
}
