/*
 * Handles one page of shops for ShopListNearFragment, which holds the page number, the collected
 * list and the loading flag that NearRefreshListener also reads. The flag is cleared first so that
 * a later load-more can run. The loading dialog and both list indicators stop before the result is
 * looked at, and ShopListParser does the parsing.
 */
package com.renvenix.golo3.shop.activity;

import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.shops.model.UnfamiliarShopEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of shops of the wanted type: page 1 replaces the list, a later page is appended; a full page lets the
 * list load more. A failure steps the page back.
 */
class NearShopCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	static final int PAGE_SIZE = 10;

	private final ShopListNearFragment fragment;

	NearShopCallback(ShopListNearFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		fragment.loading = false;
		if (fragment.getActivity() == null) {
			return;
		}
		LoadingDialog.dismiss(fragment.getActivity());
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		if (resultCode != 0) {
			// Undoes the increment made before the request, so the next load-more asks for the
			// same page again; page 1 is never lowered.
			if (fragment.pageNumber > 1) {
				fragment.pageNumber--;
			}
			Toast.makeText(fragment.getActivity(), content != null && content.length() > 0 ? content
					: fragment.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		ArrayList<UnfamiliarShopEntity> page = ShopListParser.parse(data,
				new TypeToken<ArrayList<UnfamiliarShopEntity>>() {
				});
		if (fragment.pageNumber == 1 || fragment.shops == null) {
			fragment.shops = new ArrayList<UnfamiliarShopEntity>();
		}
		fragment.shops.addAll(page);
		fragment.shopAdapter.setData(fragment.shops);
		fragment.listView.setPullRefreshEnable(true);
		// A page shorter than 10 counts as the last one: 7 shops turn load-more off, while exactly
		// 10 keep it on.
		fragment.listView.setPullLoadEnable(page.size() >= PAGE_SIZE);
	}
}
