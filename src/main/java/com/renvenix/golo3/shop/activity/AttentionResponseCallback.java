/*
 * Turns the followed-shop response into BaseShopEntity objects and hands them to the activity's
 * onMessageReceive with event code 2. The refresh indicator stops on every answer, failed or not.
 * A failure shows the server's text, or a default text when that is empty, and sends no event.
 */
package com.renvenix.golo3.shop.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The followed shops ("list"): handed to the screen as its shop list event (2).
 */
class AttentionResponseCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	static final int EVENT_SHOP_LIST = 2;

	private final ShopListAttentionActivity activity;

	AttentionResponseCallback(ShopListAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.listView.stopRefresh();
		if (resultCode != 0) {
			Toast.makeText(activity, content != null && content.length() > 0 ? content : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// An answer without a "list" array still sends this empty list, so the screen gets event 2
		// on a success with no shops.
		ArrayList<BaseShopEntity> shops = new ArrayList<BaseShopEntity>();
		JSONArray list = data != null ? data.optJSONArray("list") : null;
		if (list != null) {
			shops = new Gson().fromJson(list.toString(), new TypeToken<ArrayList<BaseShopEntity>>() {
			}.getType());
		}
		activity.onMessageReceive(this, EVENT_SHOP_LIST, shops);
	}
}
