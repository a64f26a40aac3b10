/*
 * Applies a vehicle-series problem-car response to its fragment. A refresh clears the adapter
 * before the page is appended, and both outcomes stop the pull animations and hide the loading
 * view. A success also records the server's sync timestamp as pageKey and passes it to
 * updateReadMark.
 */
package com.renvenix.golo3.problemcar.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.CommonData;
import com.renvenix.golo3.interfaces.GoloHttpCallBack;
import com.renvenix.golo3.interfaces.problemcar.model.ProblemCarInfo;

/**
 * 某车系的问题车：刷新时先清空再显示第一页，加载更多时追加；记下回复里的同步标记并更新已读标记
 */
class ProblemCarListCallback implements GoloHttpCallBack {

	private final TechnicianProblemCarFragment fragment;

	ProblemCarListCallback(TechnicianProblemCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object t) {
		if (fragment.activity == null || fragment.adapter == null) {
			return;
		}
		CommonData<ProblemCarInfo> data = (CommonData<ProblemCarInfo>) t;
		if (fragment.refreshing) {
			fragment.adapter.clearData();
			fragment.refreshing = false;
		}
		fragment.adapter.addData(data.getDataList());
		fragment.adapter.notifyDataSetChanged();
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		fragment.showLoadingView(false);
		if (data.getSyncStatus() != null) {
			// Without a sync status, pageKey keeps its earlier value, and updateReadMark is still
			// called with it.
			fragment.pageKey = data.getSyncStatus().getSyncTimestamp();
		}
		fragment.updateReadMark(fragment.pageKey);
		if (fragment.adapter.getCount() == 0) {
			fragment.showNodataView(true, fragment.activity.getString(R.string.load_data_null));
		}
	}

	@Override
	public void onFailure(String strMsg) {
		if (fragment.activity == null) {
			return;
		}
		fragment.refreshing = false;
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		fragment.showLoadingView(false);
		// A failed load keeps any rows already shown; only an empty or missing list shows the
		// click-to-refresh no-data view.
		if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
			fragment.showNodataView(true, fragment.activity.getString(R.string.cargroup_infomation_click_refresh));
		}
	}
}
