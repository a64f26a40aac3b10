/*
 * Handles the recommended-shop response of ShopListRecommendActivity. The loading view and the
 * refresh indicator stop on every answer, and a failure shows the server's text or a default text.
 * On success the parsed list replaces the activity's shops outright, with no paging, and goes to
 * the adapter.
 */
package com.renvenix.golo3.shop.activity;

import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.shops.model.UnfamiliarShopEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The recommended shops: kept and shown; with none the no-data view shows.
 */
class RecommendShopCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final ShopListRecommendActivity activity;

	RecommendShopCallback(ShopListRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		activity.listView.stopRefresh();
		if (resultCode != 0) {
			Toast.makeText(activity, content != null && content.length() > 0 ? content
					: activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.shops = ShopListParser.parse(data, new TypeToken<ArrayList<UnfamiliarShopEntity>>() {
		});
		activity.adapter.setData(activity.shops);
		activity.listView.setPullRefreshEnable(true);
		// setData has already been called with the empty list when the no-data view is shown.
		if (activity.shops.isEmpty()) {
			activity.showNodataView(null, R.string.common_no_data);
		}
	}
}
