package com.renvenix.golo3.o2o.adapter;

import android.support.v4.app.FragmentManager;

import com.renvenix.golo3.o2o.fragment.OrderDetDiagDoorInFragment;

/**
 * Door-in diagnosis order: the order detail page (OrderDetDiagDoorInFragment) and, with a second title, the goods evaluations.
 */
public class OrderDetDiagDoorInAdapter extends OrderDetailPagerBaseAdapter {

	public OrderDetDiagDoorInAdapter(FragmentManager fm, String[] titles) {
		super(fm, titles, OrderDetDiagDoorInFragment.class);
	}
}
