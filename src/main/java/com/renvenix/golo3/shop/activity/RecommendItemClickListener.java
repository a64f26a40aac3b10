/*
 * Opens ShopDetailActivity for a tapped recommended shop, with a single-chat ChatRoom made from
 * its id and name.
 */
package com.renvenix.golo3.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.o2o.shops.model.UnfamiliarShopEntity;

/**
 * Tap on a recommended shop opens its detail page.
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {

	private final ShopListRecommendActivity activity;

	RecommendItemClickListener(ShopListRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reading the item from the adapter keeps header offsets out of the lookup, and any row
		// whose item is not an UnfamiliarShopEntity, null included, does nothing.
		Object item = parent.getAdapter().getItem(position);
		if (!(item instanceof UnfamiliarShopEntity)) {
			return;
		}
		UnfamiliarShopEntity shop = (UnfamiliarShopEntity) item;
		Intent intent = new Intent(activity, ShopDetailActivity.class);
		intent.putExtra("ChatRoom", new message.model.ChatRoom(shop.getShop_id(), shop.getShop_name(),
				message.business.MessageParameters.Type.single));
		activity.startActivity(intent);
	}
}
