/*
 * Handles one page of petrol stations for UcarsOilStationActivity. It first ends every loading
 * indicator and resets isRefreshing and showLoading. On failure it rolls page back and shows a
 * toast. On success it parses the array into OilStationInfo with fastjson, then rebuilds or
 * extends the activity's station list and hands it to the adapter.
 */
package com.renvenix.golo3.ucars;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.refuel.model.OilStationInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;
import java.util.List;

/**
 * 一页加油站（{"list": [...]} 或 {"data": [...]}）：第一页替换列表，后续页追加；空页结束上拉加载
 */
class StationsCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final UcarsOilStationActivity activity;

	StationsCallback(UcarsOilStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		activity.isRefreshing = false;
		activity.showLoading = true;
		activity.refreshList.stopRefresh();
		activity.refreshList.stopLoadMore();
		activity.refreshList.setRefreshTime(new Date().toLocaleString());
		// Success needs both action 4 and status 0. On failure page steps back, so the next
		// pull-up asks for the same page again; for example, a failed page 3 leaves page at 2.
		if (action != 4 || status != 0) {
			if (activity.page > 1) {
				activity.page--;
			}
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
			return;
		}
		JSONArray array = result == null ? null : result.optJSONArray("list");
		if (array == null && result != null) {
			array = result.optJSONArray("data");
		}
		List<OilStationInfo> list = array == null ? null : JSON.parseArray(array.toString(), OilStationInfo.class);
		// Page 1 replaces the list, so a pull-down drops the old rows even when the new page is
		// empty.
		if (activity.page <= 1) {
			activity.stations.clear();
		}
		// An empty page undoes the page increment and turns pull-up loading off until a non-empty
		// page turns it back on.
		if (list == null || list.isEmpty()) {
			if (activity.page > 1) {
				activity.page--;
			}
			activity.refreshList.setPullLoadEnable(false);
		} else {
			activity.stations.addAll(list);
			activity.refreshList.setPullLoadEnable(true);
		}
		activity.adapter.setOilStations(activity.stations);
	}
}
