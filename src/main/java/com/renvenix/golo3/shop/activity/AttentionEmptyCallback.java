package com.renvenix.golo3.shop.activity;

import android.content.Intent;
import android.view.View;

/**
 * "Follow shops" on an empty followed-shop list: opens the nearby shops to pick from.
 */
class AttentionEmptyCallback implements View.OnClickListener {

	private final ShopListAttentionActivity activity;

	AttentionEmptyCallback(ShopListAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ShopListNearByActivity.class));
	}
}
