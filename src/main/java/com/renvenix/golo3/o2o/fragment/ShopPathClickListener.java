package com.renvenix.golo3.o2o.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.interfaces.o2o.model.orderdetail.ShopInfo;
import com.renvenix.golo3.map.activity.LocationSearchActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;

/**
 * Tap on the route mark of the order's shop: shows the shop's place on the map (when the shop has one).
 */
class ShopPathClickListener implements View.OnClickListener {

	private final OrderDetailFragment fragment;
	private final ShopInfo info;

	ShopPathClickListener(OrderDetailFragment fragment, ShopInfo info) {
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() == null || info == null || info.getLat() == null || info.getLon() == null
				|| info.getLat().length() == 0 || info.getLon().length() == 0) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), LocationSearchActivity.class);
		intent.putExtra("point", new LcLatlng(info.getLat(), info.getLon()));
		intent.putExtra("type", "1");
		fragment.startActivity(intent);
	}
}
