/*
 * Handles taps on the followed-shop list of ShopListAttentionActivity. The tap position is mapped
 * to the activity's shops, and the launching intent's "type" extra decides whether the row is
 * marked in the adapter or ShopDetailActivity opens with a single-chat ChatRoom.
 */
package com.renvenix.golo3.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;

/**
 * Tap on a followed shop: in pick mode (type 1) the shop becomes the picked one, otherwise its
 * detail page opens.
 */
class AttentionItemClickListener implements AdapterView.OnItemClickListener {

	private final ShopListAttentionActivity activity;

	AttentionItemClickListener(ShopListAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows come before the shops in list positions, so with one header, position 3 is
		// shop index 2; taps outside the shops give an out-of-range index and are ignored.
		int index = position - activity.listView.getHeaderViewsCount();
		if (activity.shops == null || index < 0 || index >= activity.shops.size()) {
			return;
		}
		if (activity.getIntent().getIntExtra("type", 0) == 1) {
			activity.adapter.setSelectedPosition(index);
			return;
		}
		BaseShopEntity shop = activity.shops.get(index);
		Intent intent = new Intent(activity, ShopDetailActivity.class);
		intent.putExtra("ChatRoom", new message.model.ChatRoom(shop.getShop_id(), shop.getShop_name(),
				message.business.MessageParameters.Type.single));
		activity.startActivity(intent);
	}
}
