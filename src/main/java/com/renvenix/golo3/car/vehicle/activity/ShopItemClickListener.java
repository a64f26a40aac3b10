package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A shop tapped in the nearby list: it becomes the shop to bind (confirmed with the title button).
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener {

	private final AttentionBusinessmanActivity activity;

	ShopItemClickListener(AttentionBusinessmanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.setSelectedPosition(position);
	}
}
