/*
 * Handles a tap in the shop's car-wash service list. The tapped adapter item, when it is a
 * BusinessBean, goes as "busi_bean" to ServicesAndPackagesDetailActivity, which is started from
 * the screen.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;

/**
 * Tap on a car-wash service of the shop: opens its detail page.
 */
class SellerServeCarWashItemClickListener implements AdapterView.OnItemClickListener {

	private final SellerServeCarWashActivity activity;

	SellerServeCarWashItemClickListener(SellerServeCarWashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		// Any item that is not a BusinessBean, null included, ends the tap with nothing opened.
		if (!(item instanceof BusinessBean)) {
			return;
		}
		Intent intent = new Intent(activity, ServicesAndPackagesDetailActivity.class);
		intent.putExtra("busi_bean", (BusinessBean) item);
		activity.startActivity(intent);
	}
}
