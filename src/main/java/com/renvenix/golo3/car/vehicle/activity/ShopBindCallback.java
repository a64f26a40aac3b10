/*
 * Loads the service item groups for ShopBindActivity. Each element of the reply array is parsed
 * into a ShopItemsEntity, and the new list replaces shopItems. Every group of the expandable list
 * is then opened.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.ShopItemsEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's service item groups arrived: they are listed, every group open; a failure is shown.
 */
class ShopBindCallback implements BaseInterface.HttpResponseEntityCallBack<JSONArray> {

	private final ShopBindActivity activity;

	ShopBindCallback(ShopBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONArray data) {
		// The loading dialog is closed first, even when the screen is finishing or the request
		// failed, so it doesn't stay up after this reply.
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (code != 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		List<ShopItemsEntity> items = new ArrayList<ShopItemsEntity>();
		// A null array yields an empty list. Null elements are skipped, so the list can be shorter
		// than data.length().
		for (int i = 0; data != null && i < data.length(); i++) {
			Object item = data.opt(i);
			if (item != null) {
				// SupportNonPublicField lets fastjson fill non-public fields of ShopItemsEntity.
				items.add(JSON.parseObject(item.toString(), ShopItemsEntity.class, Feature.SupportNonPublicField));
			}
		}
		activity.shopItems = items;
		activity.itemsAdapter.notifyDataSetChanged();
		// This runs after the adapter is told about the new groups. With three groups, groups 0, 1
		// and 2 are expanded.
		for (int i = 0; i < items.size(); i++) {
			activity.expandListView.expandGroup(i);
		}
	}
}
