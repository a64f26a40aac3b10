package com.renvenix.golo3.o2o.adapter;

import android.support.v4.app.FragmentManager;

import com.renvenix.golo3.o2o.fragment.OrderDetMaintFragment;

/**
 * Maintenance order: the order detail page (OrderDetMaintFragment) and, with a second title, the goods evaluations.
 */
public class OrderDetMaintAdapter extends OrderDetailPagerBaseAdapter {

	public OrderDetMaintAdapter(FragmentManager fm, String[] titles) {
		super(fm, titles, OrderDetMaintFragment.class);
	}
}
