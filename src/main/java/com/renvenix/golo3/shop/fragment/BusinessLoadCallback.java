/*
 * Handles the reply to the services-and-goods request on CommercialAffairsFragment. It stops the
 * pull-down, parses the reply's "list" array with Gson into BusinessBean rows, shows them, and
 * shows or hides the empty text depending on whether any rows came back.
 */
package com.renvenix.golo3.shop.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The shop's services and goods ("list"): shown in the list, or the empty text.
 */
class BusinessLoadCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final CommercialAffairsFragment fragment;

	BusinessLoadCallback(CommercialAffairsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		// A reply that arrives after the fragment is detached is dropped, so its views are not
		// touched.
		if (!fragment.isAdded()) {
			return;
		}
		fragment.listView.stopRefresh();
		ArrayList<BusinessBean> list = new ArrayList<BusinessBean>();
		JSONArray array = data != null ? data.optJSONArray("list") : null;
		// Only a success that carries a list array is parsed; any other reply leaves the empty
		// list.
		if (resultCode == 0 && array != null) {
			list = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<BusinessBean>>() {
			}.getType());
		}
		// businessList changes only on success, so a failed reload keeps the last good list in the
		// fragment while the adapter shows no rows.
		if (resultCode == 0) {
			fragment.businessList = list;
		}
		fragment.businessAdapter.setData(list);
		fragment.emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		if (list.isEmpty()) {
			// With no rows, the text says there is no data after a success and says loading failed
			// after an error.
			fragment.emptyText.setText(resultCode == 0 ? R.string.not_data : R.string.load_data_failed);
		}
	}
}
