/*
 * Applies a search response to the activity. onStart raises the loading flag that the refresh
 * listener checks. Both outcomes clear that flag, hide the loading view and stop the list's pull
 * animations before touching the rows.
 */
package com.renvenix.golo3.problemcar;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.CommonData;
import com.renvenix.golo3.interfaces.GoloHttpCallBack;
import com.renvenix.golo3.interfaces.problemcar.model.ProblemCarInfo;

/**
 * 问题车搜索结果：第一页替换列表，后续页追加；没有结果时显示无数据（可点击重试）
 */
class SearchResultCallback implements GoloHttpCallBack {

	private final ProblemCarSearchResultActivity activity;

	SearchResultCallback(ProblemCarSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loading = true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object t) {
		if (activity.isFinishing()) {
			return;
		}
		finish();
		CommonData<ProblemCarInfo> data = (CommonData<ProblemCarInfo>) t;
		if (activity.pageIndex <= 1) {
			activity.resultAdapter.clearData();
		}
		if (data.getDataList() == null || data.getDataList().isEmpty()) {
			// An empty later page undoes the increment made by loadNextPage, so the next pull asks
			// for the same page again; for example, pageIndex 3 with no rows goes back to 2.
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			}
		} else {
			activity.resultAdapter.addData(data.getDataList());
		}
		if (activity.resultAdapter.getCount() == 0) {
			activity.showNodataView(activity, R.string.load_data_null, R.string.cargroup_infomation_click_refresh);
		}
	}

	@Override
	public void onFailure(String strMsg) {
		if (activity.isFinishing()) {
			return;
		}
		finish();
		// A failed later page is rolled back the same way. When rows are already shown, the
		// message is toasted instead of replacing the list with the no-data view.
		if (activity.pageIndex > 1) {
			activity.pageIndex--;
		}
		if (activity.resultAdapter.getCount() == 0) {
			activity.showNodataView(activity, R.string.load_data_failed, R.string.cargroup_infomation_click_refresh);
		} else if (strMsg != null) {
			activity.showToast(strMsg);
		}
	}

	private void finish() {
		activity.loading = false;
		activity.setLoadViewVisibleOrGone(false);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}
}
