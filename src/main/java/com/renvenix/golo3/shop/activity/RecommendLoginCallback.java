package com.renvenix.golo3.shop.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.activity.LoginActivity;

/**
 * "Log in now" of the recommended shops when nobody is logged in: opens the log-in screen.
 */
class RecommendLoginCallback implements View.OnClickListener {

	private final ShopListRecommendActivity activity;

	RecommendLoginCallback(ShopListRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
