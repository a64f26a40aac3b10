package com.renvenix.golo3.car.vehicle.fragment;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.OilHistoryInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;

import java.util.List;

/**
 * A page of refuel records arrived: the first page replaces the list, later ones are added; the next page is
 * counted, and the list and curve are drawn. With no records the tab offers "add now".
 */
class RefuelRecordLoadCallback implements BaseInterface.HttpResponseEntityCallBack<JSONArray> {

	private final VehicleRefuelRecordFragment fragment;
	private final int messageId;

	RefuelRecordLoadCallback(VehicleRefuelRecordFragment fragment, int messageId) {
		this.fragment = fragment;
		this.messageId = messageId;
	}

	@Override
	public void onResponse(int code, String msg, JSONArray data) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (code != 0) {
			fragment.showLoadView(false, msg != null ? msg : fragment.getString(R.string.load_data_failed));
			return;
		}
		List<OilHistoryInfo> page = data == null ? null : JSON.parseArray(data.toString(), OilHistoryInfo.class);
		if (fragment.pageNumber <= 1) {
			fragment.oilHistoryList.clear();
		}
		if (page != null && !page.isEmpty()) {
			fragment.oilHistoryList.addAll(page);
			fragment.pageNumber++;
		}
		if (fragment.oilHistoryList.isEmpty()) {
			fragment.showLoadView(false, fragment.getString(R.string.not_data), fragment.getString(R.string.add_now));
		} else {
			fragment.showLoadView(false);
		}
		// Both the first load (2) and a reload (1) redraw through the handler's message 2.
		fragment.handler.sendEmptyMessage(2);
	}
}
