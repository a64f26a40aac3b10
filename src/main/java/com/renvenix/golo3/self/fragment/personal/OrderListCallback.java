/*
 * Fills the trade records section from the server answer, the same way goods are filled. The array
 * comes from "list", else "data", and is parsed into TraceRecord. It is stored as traceRecords,
 * which TraceItemClickListener indexes by row position. The adapter is created once and refreshed
 * afterwards.
 */
package com.renvenix.golo3.self.fragment.personal;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.o2o.model.TraceRecord;
import com.renvenix.golo3.self.adapter.TraceAdapter;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's own orders ({"list": [...]} or {"data": [...]}), shown as the trade records list,
 * which is hidden when there are none.
 */
class OrderListCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final PersonalBusinessFragment fragment;

	OrderListCallback(PersonalBusinessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		if (!fragment.isAdded()) {
			return;
		}
		// A null data leaves array null, which falls through to the empty list below.
		JSONArray array = data == null ? null : data.optJSONArray("list");
		if (array == null && data != null) {
			array = data.optJSONArray("data");
		}
		// Any failure gives an empty list rather than null, so the adapter is cleared and the
		// layout set to GONE instead of keeping the previous rows.
		fragment.traceRecords = resultCode != 0 || array == null ? new ArrayList<TraceRecord>()
				: new ArrayList<TraceRecord>(JSON.parseArray(array.toString(), TraceRecord.class));
		if (fragment.traceAdapter == null) {
			fragment.traceAdapter = new TraceAdapter(fragment.hostActivity, fragment.traceRecords);
			fragment.traceListView.setAdapter(fragment.traceAdapter);
		} else {
			fragment.traceAdapter.setData(fragment.traceRecords);
		}
		fragment.traceLayout.setVisibility(fragment.traceRecords.isEmpty() ? View.GONE : View.VISIBLE);
		fragment.updateEmptyView();
	}
}
