package com.renvenix.golo3.o2o.adapter;

import android.support.v4.app.FragmentManager;

import com.renvenix.golo3.o2o.fragment.OrderDetailFragment;

/**
 * Service order: the order detail page (OrderDetailFragment) and, with a second title, the goods evaluations.
 */
public class OrderDetailStatePagerAdapter extends OrderDetailPagerBaseAdapter {

	public OrderDetailStatePagerAdapter(FragmentManager fm, String[] titles) {
		super(fm, titles, OrderDetailFragment.class);
	}
}
