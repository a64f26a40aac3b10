/*
 * Opens the shop screen for the tapped row of the car's shop list, in its unbound mode, and notes
 * the tapped row on the activity first.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;

/**
 * The car's shop tapped: its bound items open, from where the car can be unbound from it.
 */
class BoundShopItemClickListener implements AdapterView.OnItemClickListener {

	private final MyBoundBusinessmanActivity activity;

	BoundShopItemClickListener(MyBoundBusinessmanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes shopList directly, so shopList must be the same list, in the same
		// order, as the adapter rows.
		activity.selectedIndex = position;
		BaseShopEntity shop = activity.shopList.get(position);
		Intent intent = new Intent(activity, ShopBindActivity.class);
		intent.putExtra("pub_id", shop.getShop_id());
		// The serial number goes under the key spelled searila_no, the same spelling
		// BindShopClickListener uses.
		intent.putExtra("searila_no", activity.serialNo);
		intent.putExtra("mine_car_id", activity.mineCarId);
		intent.putExtra("entity", shop);
		intent.putExtra("isUnbound", 1);
		activity.startActivity(intent);
	}
}
