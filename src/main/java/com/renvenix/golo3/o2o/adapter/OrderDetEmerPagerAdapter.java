package com.renvenix.golo3.o2o.adapter;

import android.support.v4.app.FragmentManager;

import com.renvenix.golo3.o2o.fragment.EmerOrderDetFragment;

/**
 * Emergency order: the order detail page (EmerOrderDetFragment) and, with a second title, the goods evaluations.
 */
public class OrderDetEmerPagerAdapter extends OrderDetailPagerBaseAdapter {

	public OrderDetEmerPagerAdapter(FragmentManager fm, String[] titles) {
		super(fm, titles, EmerOrderDetFragment.class);
	}
}
