/*
 * Fills the goods section from the server answer. The array is read from "list", else from "data",
 * parsed with fastjson into Goods, and stored as the fragment's goodsList, which
 * GoodsItemClickListener reads by position. The adapter is made on the first answer and given new
 * data on later ones.
 */
package com.renvenix.golo3.self.fragment.personal;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.self.adapter.GoodsAdapter;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The person's goods ({"list": [...]} or {"data": [...]}): shown in the goods list, which is
 * hidden when there are none.
 */
class GoodsListCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final PersonalBusinessFragment fragment;

	GoodsListCallback(PersonalBusinessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		// An answer arriving after the fragment is detached is dropped.
		if (!fragment.isAdded()) {
			return;
		}
		JSONArray array = data == null ? null : data.optJSONArray("list");
		if (array == null && data != null) {
			array = data.optJSONArray("data");
		}
		// A non-zero resultCode or a missing array both give an empty list, never null, so the
		// isEmpty check below is safe to call; resultCode 1, for example, hides the section.
		fragment.goodsList = resultCode != 0 || array == null ? new ArrayList<Goods>()
				: new ArrayList<Goods>(JSON.parseArray(array.toString(), Goods.class));
		if (fragment.goodsAdapter == null) {
			fragment.goodsAdapter = new GoodsAdapter(fragment.hostActivity, fragment.goodsList);
			fragment.goodsListView.setAdapter(fragment.goodsAdapter);
		} else {
			fragment.goodsAdapter.setData(fragment.goodsList);
		}
		fragment.goodsLayout.setVisibility(fragment.goodsList.isEmpty() ? View.GONE : View.VISIBLE);
		fragment.updateEmptyView();
	}
}
