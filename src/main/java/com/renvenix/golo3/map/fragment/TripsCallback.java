package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.business.map.logic.TripLogic;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;

import java.util.List;

/**
 * One page of the trips at a footprint address: the loading view closes and the pull gesture
 * stops; a page with rows is added to the list and allows one more page, an empty page ends
 * paging.
 */
class TripsCallback implements TripLogic.TripCallback {

	private final RecordListFragment fragment;

	TripsCallback(RecordListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTrips(int code, String page, List<RecordInfo> trips) {
		fragment.onLoadFinished();
		if (!fragment.isAdded()) {
			return;
		}
		fragment.showLoading(false);
		if (code == 0 && trips != null && !trips.isEmpty()) {
			fragment.pageCount = fragment.pageIndex + 1;
			fragment.onRecordsLoaded(trips);
			fragment.monthRecords = fragment.recordInfos;
		} else {
			fragment.pageCount = fragment.pageIndex;
		}
	}
}
