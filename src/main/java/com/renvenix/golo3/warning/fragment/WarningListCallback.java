/*
 * Applies each page response to SellerWamingIndext's shared list, page index and views. Both
 * outcomes stop the progress and list indicators. A success merges or replaces the list and shows
 * either the rows or a no-data view; a failure rolls the page back and shows the message only
 * while nothing is listed.
 */
package com.renvenix.golo3.warning.fragment;

import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.warning.model.WarningService;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * 预警列表回调：第一页替换列表，后续页追加；空的第一页显示无数据，空的后续页退回页码
 */
class WarningListCallback implements HttpResponseEntityCallBack<List<WarningService>> {

	private final SellerWamingIndext fragment;

	WarningListCallback(SellerWamingIndext fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, List<WarningService> response) {
		// A detached fragment or a missing adapter means the response is not applied.
		if (fragment.getActivity() == null || fragment.adapter == null) {
			return;
		}
		fragment.showProgress(false);
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		// Set on any success, even an empty one.
		fragment.isLoaded = true;
		if (fragment.pageIndex <= 1) {
			fragment.warningServices.clear();
		}
		// A null response counts as empty; an empty page 3 moves pageIndex back to 2 for the next
		// load-more.
		if (response == null || response.isEmpty()) {
			if (fragment.pageIndex > 1) {
				fragment.pageIndex--;
			}
		} else {
			fragment.warningServices.addAll(response);
		}
		fragment.adapter.setData(fragment.warningServices);
		if (fragment.warningServices.isEmpty()) {
			fragment.showNoDataView(true, fragment.getString(R.string.load_data_null));
		} else {
			// Made visible whenever rows exist, and the time headings are recomputed from the full
			// list.
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.listView.updateTimeTitle(fragment.warningServices, fragment.timeTitle,
					"WarningService", "getList_time_title");
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.showProgress(false);
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		if (fragment.pageIndex > 1) {
			fragment.pageIndex--;
		}
		// Rows already shown stay; the no-data view with the message appears only on an empty
		// list, falling back to a generic failure string.
		if (fragment.warningServices.isEmpty()) {
			fragment.showNoDataView(true, msg != null ? msg : fragment.getString(R.string.string_failed));
		}
	}
}
