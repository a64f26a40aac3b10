package com.renvenix.golo3.shop.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.activity.LoginActivity;

/**
 * "Log in now" on the followed shops of a logged-out user: opens the login screen.
 */
class AttentionLoginCallback implements View.OnClickListener {

	private final ShopListAttentionActivity activity;

	AttentionLoginCallback(ShopListAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
