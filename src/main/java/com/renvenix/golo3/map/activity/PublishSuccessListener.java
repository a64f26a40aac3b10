package com.renvenix.golo3.map.activity;

import android.content.Intent;

import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.o2o.activity.OrderListActivity;

/** The request was published and paid: "OK" opens the rescue orders and closes this screen. */
class PublishSuccessListener implements ConfirmDialog2.confirmClickInterface {

	private final OnekeyEmergency activity;

	PublishSuccessListener(OnekeyEmergency activity) {
		this.activity = activity;
	}

	@Override
	public void onClickYes() {
		Intent orders = new Intent(activity, OrderListActivity.class);
		orders.putExtra("orderListType", 6);
		activity.startActivity(orders);
		activity.finish();
	}
}
