/*
 * Applies the mine-tab list response to its fragment. The refreshing flag decides whether the
 * adapter is cleared before the page is appended. Both outcomes stop the list's pull animations
 * and hide the loading view.
 */
package com.renvenix.golo3.problemcar.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.GoloHttpCallBack;
import com.renvenix.golo3.interfaces.problemcar.model.ProblemCarInfo;
import com.renvenix.golo3.interfaces.CommonData;

/**
 * 我回复过的问题车：刷新时先清空再显示第一页，加载更多时追加；空的列表显示无数据
 */
class MineProblemCarListCallback implements GoloHttpCallBack {

	private final TechnicianProblemCarMineFragment fragment;

	MineProblemCarListCallback(TechnicianProblemCarMineFragment fragment) {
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
		// refreshing is cleared here so that a later load-more response appends instead of
		// clearing again.
		if (fragment.refreshing) {
			fragment.adapter.clearData();
			fragment.refreshing = false;
		}
		fragment.adapter.addData(data.getDataList());
		fragment.adapter.notifyDataSetChanged();
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		fragment.showLoadingView(false);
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
		// On failure, rows already shown are kept; only an empty or missing list shows the
		// click-to-refresh no-data view.
		if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
			fragment.showNodataView(true, fragment.activity.getString(R.string.cargroup_infomation_click_refresh));
		}
	}
}
