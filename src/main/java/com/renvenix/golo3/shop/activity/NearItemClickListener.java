/*
 * Opens ShopDetailActivity for a tapped nearby shop, passing a single-chat ChatRoom built from the
 * shop's id and name.
 */
package com.renvenix.golo3.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.o2o.shops.model.UnfamiliarShopEntity;

/**
 * Tap on a shop of the list opens its detail page.
 */
class NearItemClickListener implements AdapterView.OnItemClickListener {

	private final ShopListNearFragment fragment;

	NearItemClickListener(ShopListNearFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter instead of from an index into the fragment's list. A row
		// whose item is not an UnfamiliarShopEntity, null included, does nothing, and so does a
		// tap while the fragment has no activity.
		Object item = parent.getAdapter().getItem(position);
		if (!(item instanceof UnfamiliarShopEntity) || fragment.getActivity() == null) {
			return;
		}
		UnfamiliarShopEntity shop = (UnfamiliarShopEntity) item;
		Intent intent = new Intent(fragment.getActivity(), ShopDetailActivity.class);
		intent.putExtra("ChatRoom", new message.model.ChatRoom(shop.getShop_id(), shop.getShop_name(),
				message.business.MessageParameters.Type.single));
		fragment.startActivity(intent);
	}
}
