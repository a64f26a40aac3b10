package com.renvenix.golo3.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.shop.activity.ShopDetailActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * A shop found: its page opens (as a shop contact). In bind mode (searchType 1) the tap only
 * picks the row, the title bar's confirm binds it.
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchShopResultActivity activity;

	ShopItemClickListener(SearchShopResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof BaseShopEntity)) {
			return;
		}
		if (activity.searchType == 1 && activity.bindAdapter != null) {
			activity.bindAdapter.setSelectedPosition(activity.shopEntities == null ? -1
					: activity.shopEntities.indexOf(item));
			return;
		}
		BaseShopEntity shop = (BaseShopEntity) item;
		Intent intent = new Intent(activity, ShopDetailActivity.class);
		intent.putExtra("ChatRoom", new ChatRoom(shop.getShop_id(), shop.getShop_name(), MessageParameters.Type.single));
		intent.putExtra("Roles", "shop");
		activity.startActivity(intent);
	}
}
