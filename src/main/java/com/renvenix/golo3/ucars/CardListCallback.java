/*
 * Handles the card-list response for RefuelCardMainActivity. It hides the loading view, then
 * either shows an error toast or replaces goodsList with the parsed goods and refreshes the list
 * adapter, showing the no-data view when nothing came back.
 */
package com.renvenix.golo3.ucars;

import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 加油卡商品列表（{"list": [...]} 或 {"data": [...]}）：替换显示的列表；失败时提示
 */
class CardListCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final RefuelCardMainActivity activity;

	CardListCallback(RefuelCardMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		// Responses that arrive after the activity starts finishing are dropped, so no views are
		// touched.
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		// Only action 4 with status 0 counts as success; anything else shows the server message,
		// or a generic failure text when the message is empty.
		if (action != 4 || status != 0) {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
			return;
		}
		JSONArray array = result == null ? null : result.optJSONArray("list");
		if (array == null && result != null) {
			array = result.optJSONArray("data");
		}
		// fastjson parses the org.json array's text into Goods objects.
		List<Goods> list = array == null ? null : JSON.parseArray(array.toString(), Goods.class);
		// The list is cleared even when nothing parses, so a successful but empty response empties
		// the screen and shows the no-data view.
		activity.goodsList.clear();
		if (list != null) {
			activity.goodsList.addAll(list);
		}
		ListView listView = (ListView) activity.findViewById(R.id.lv_refuelcard);
		if (listView != null && listView.getAdapter() instanceof android.widget.BaseAdapter) {
			((android.widget.BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
		if (activity.goodsList.isEmpty()) {
			activity.showNodataView(null, R.string.load_data_null);
		}
	}
}
