/*
 * Opens GoodsOrTraceListActivity for the fragment's order when the uses of a package item are
 * tapped. It passes type "2" and the order id as target_id.
 */
package com.renvenix.golo3.o2o.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.self.activities.GoodsOrTraceListActivity;

/**
 * Tap on the uses of a package item: opens the order's trade records.
 */
class UsageClickListener implements View.OnClickListener {

	private final OrderDetailFragment fragment;

	UsageClickListener(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Without an activity the fragment is detached and no intent can be built.
		if (fragment.getActivity() == null) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), GoodsOrTraceListActivity.class);
		intent.putExtra("type", "2");
		intent.putExtra("target_id", fragment.orderId);
		fragment.startActivity(intent);
	}
}
